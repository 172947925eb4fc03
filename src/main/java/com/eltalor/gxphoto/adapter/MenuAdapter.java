/*
 * Supplies a list or grid with pageCount identical rows, each inflated from main_menu_item;
 * positions carry no data, since getItem returns null and every id is 0.
 */
package com.eltalor.gxphoto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eltalor.gxphoto.R;

public class MenuAdapter extends BaseAdapter {

	Activity mthis;
	private LayoutInflater inFlater;
	private int pageCount ; 

	public MenuAdapter(final Activity context, int pageCount) {
		mthis = context;
		this.pageCount = pageCount;
		inFlater = LayoutInflater.from(context);
	}

	public int getCount() {
		return pageCount;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int location, View view, ViewGroup parent) {
		// A new row is inflated on every call, and the recycled view passed in is replaced rather
		// than reused.
		view = inFlater.inflate(R.layout.main_menu_item, null);
		return view;
	}
}
