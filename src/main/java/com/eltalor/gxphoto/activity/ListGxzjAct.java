/*
 * Lists joke certificate templates three per row, with each row's titles and ids hard-coded in
 * onCreate. A custom SimpleAdapter subclass binds each row by hand. Tapping a cell's text button
 * or its image opens DetailGxzjAct with that cell's id and title.
 */
package com.eltalor.gxphoto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.eltalor.gxphoto.R;
import com.eltalor.kiss.activity.BaseActivity;
import com.eltalor.gxphoto.help.GxService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListGxzjAct extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.list_gxzj);

		String title = this.getIntent().getStringExtra("title");
		GxService.setTitle(this, title);

		ListView listView = (ListView) findViewById(R.id.gxzj_list);
		// Each map is one list row holding three cells under suffixed keys; for example, the first
		// row's cells open ids 13, 14 and 15.
		List<HashMap<String, String>> datas = new ArrayList<>();
		{
			HashMap<String, String> hMap = new HashMap<>();
			hMap.put("title1", "忽悠证");
			hMap.put("title2", "灌水证");
			hMap.put("title3", "潜水证");
			hMap.put("id1", "13");
			hMap.put("id2", "14");
			hMap.put("id3", "15");
			datas.add(hMap);
		}
		{
			HashMap<String, String> hMap = new HashMap<>();
			hMap.put("title1", "浆糊证");
			hMap.put("title2", "世界首富证");
			hMap.put("title3", "好市民证");
			hMap.put("id1", "16");
			hMap.put("id2", "17");
			hMap.put("id3", "18");
			datas.add(hMap);
		}
		{
			HashMap<String, String> hMap = new HashMap<>();
			hMap.put("title1", "傻B证");
			hMap.put("title2", "死不要脸证");
			hMap.put("title3", "吹牛证");
			hMap.put("id1", "58");
			hMap.put("id2", "59");
			hMap.put("id3", "61");
			datas.add(hMap);
		}
		// getView below inflates and binds R.layout.list_gxzj_item itself rather than relying on
		// the from/to mapping for its text.
		ListAdapter adapter = new ListAdapter(mthis, datas,
				R.layout.list_gxzj_item, new String[] { "title" },
				new int[] { R.id.name1 });
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Binds rows whose maps carry title1..title3 and id1..id3. Every row must contain all three
	 * titles, since getView calls toString on each and a missing one throws NullPointerException.
	 */
	public class ListAdapter extends SimpleAdapter {
		private LayoutInflater mInflater;
		Context context;
		List<? extends Map<String, ?>> data;

		public ListAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
			this.context = context;
			this.data = data;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflate and look up the nine child views only for a new row; recycled rows reuse the
			// holder stored in the view's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_gxzj_item, null);
				holder = new ViewHolder();

				holder.but1 = (TextView) convertView.findViewById(R.id.but1);
				holder.but2 = (TextView) convertView.findViewById(R.id.but2);
				holder.but3 = (TextView) convertView.findViewById(R.id.but3);
				holder.title1 = (TextView) convertView.findViewById(R.id.name1);
				holder.title2 = (TextView) convertView.findViewById(R.id.name2);
				holder.title3 = (TextView) convertView.findViewById(R.id.name3);
				holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
				holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
				holder.img3 = (ImageView) convertView.findViewById(R.id.img3);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The row map is captured as final so the click listeners below read the data of this
			// position.
			final Map<String, Object> itemData = (Map<String, Object>) data
					.get(position);

			// Listeners are rebuilt on every call, so a recycled view drops the handlers of the
			// row it showed before and points at the current one.
			View.OnClickListener clickBut1 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A cell without an id does nothing when tapped.
					if (itemData.get("id1") != null) {
						Intent it = new Intent(mthis, DetailGxzjAct.class);
						it.putExtra("id", itemData.get("id1").toString());
						it.putExtra("title", itemData.get("title1").toString());
						startActivity(it);
					}
				}
			};
			View.OnClickListener clickBut2 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemData.get("id2") != null) {
						Intent it = new Intent(mthis, DetailGxzjAct.class);
						it.putExtra("id", itemData.get("id2").toString());
						it.putExtra("title", itemData.get("title2").toString());
						startActivity(it);
					}
				}
			};
			View.OnClickListener clickBut3 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemData.get("id3") != null) {
						Intent it = new Intent(mthis, DetailGxzjAct.class);
						it.putExtra("id", itemData.get("id3").toString());
						it.putExtra("title", itemData.get("title3").toString());
						startActivity(it);
					}
				}
			};
			// The text button and the image of a cell share one listener, so both open the same
			// detail screen.
			holder.but1.setOnClickListener(clickBut1);
			holder.but2.setOnClickListener(clickBut2);
			holder.but3.setOnClickListener(clickBut3);
			holder.img1.setOnClickListener(clickBut1);
			holder.img2.setOnClickListener(clickBut2);
			holder.img3.setOnClickListener(clickBut3);

			holder.title1.setText(itemData.get("title1").toString());
			holder.title2.setText(itemData.get("title2").toString());
			holder.title3.setText(itemData.get("title3").toString());
			return convertView;
		}

		/**
		 * Caches the three image/title/button triples of one row to avoid repeated findViewById
		 * calls.
		 */
		private class ViewHolder {
			ImageView img1;
			TextView title1;
			TextView but1;

			ImageView img2;
			TextView title2;
			TextView but2;

			ImageView img3;
			TextView title3;
			TextView but3;
		}
	}
}
