/*
 * Fills a fixed number of gallery cells, each showing the preview drawable of the watermark style
 * at the same index in WatermarkController. getView inflates a fresh gallery_item on every call
 * and ignores convertView, so no cell is recycled.
 */
package com.eltalor.camera.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eltalor.camera.activity.help.WatermarkController;
import com.eltalor.camera.bean.WatermarkBase;
import com.eltalor.gxphoto.R;

public class GalleryAdapter extends BaseAdapter {

	private LayoutInflater inFlater;
	Activity mthis;
	private int pageCount;

	public GalleryAdapter(Activity context, int count) {
		this.mthis = context;
		pageCount = count;
		inFlater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// Set only in the constructor. getView asks the controller for every position below this
		// count.
		return pageCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		View view = inFlater.inflate(R.layout.gallery_item, null);
		ImageView itemPhoto = (ImageView) view.findViewById(R.id.itemPhoto);
		// The adapter position is used directly as the style index.
		WatermarkBase wat = WatermarkController.getInstance(mthis).getWatermarkBase(location);
		itemPhoto.setImageResource(wat.getItemPhoto());
		return view;
	}

}
