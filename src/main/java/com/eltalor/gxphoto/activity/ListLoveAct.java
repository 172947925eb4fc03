/*
 * Lists love-image templates three per row, built from hard-coded ids, per-cell "max" values and
 * thumbnails decoded from assets. The adapter shows each cell's thumbnail. Tapping a cell's image
 * or button opens DetailLoveAct with the cell's id, a fixed title and its max value.
 */
package com.eltalor.gxphoto.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.example.tools.image.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListLoveAct extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.list_love);

		String title = this.getIntent().getStringExtra("title");
		GxService.setTitle(this, title);

		ListView listView = (ListView) findViewById(R.id.love_list);
		// Values are Object because each map mixes String ids/max values with Bitmap thumbnails.
		List<HashMap<String, Object>> datas = new ArrayList<>();
		{
			HashMap<String, Object> hMap = new HashMap<>();
			hMap.put("id1", "10");
			hMap.put("id2", "11");
			hMap.put("id3", "12");
			// The maxN value travels as the "max" extra for cell N; for example, tapping the first
			// cell of this row sends id "10" with max "15".
			hMap.put("max1", "15");
			hMap.put("max2", "5");
			hMap.put("max3", "1");
			// All nine thumbnails are decoded here in onCreate and stay referenced by the maps for
			// as long as the adapter holds the data.
			hMap.put("img1", ImageUtil.bmpFromAssets(mthis, "lv10.jpg"));
			hMap.put("img2", ImageUtil.bmpFromAssets(mthis, "lv11.jpg"));
			hMap.put("img3", ImageUtil.bmpFromAssets(mthis, "lv12.jpg"));
			datas.add(hMap);
		}
		{
			HashMap<String, Object> hMap = new HashMap<>();
			hMap.put("id1", "13");
			hMap.put("id2", "14");
			hMap.put("id3", "15");
			hMap.put("max1", "14");
			hMap.put("max2", "3");
			hMap.put("max3", "8");
			hMap.put("img1", ImageUtil.bmpFromAssets(mthis, "lv13.jpg"));
			hMap.put("img2", ImageUtil.bmpFromAssets(mthis, "lv14.jpg"));
			hMap.put("img3", ImageUtil.bmpFromAssets(mthis, "lv15.jpg"));
			datas.add(hMap);
		}
		{
			HashMap<String, Object> hMap = new HashMap<>();
			hMap.put("id1", "16");
			hMap.put("id2", "17");
			hMap.put("id3", "18");
			hMap.put("max1", "15");
			hMap.put("max2", "1");
			hMap.put("max3", "8");
			hMap.put("img1", ImageUtil.bmpFromAssets(mthis, "lv16.jpg"));
			hMap.put("img2", ImageUtil.bmpFromAssets(mthis, "lv17.jpg"));
			hMap.put("img3", ImageUtil.bmpFromAssets(mthis, "lv18.jpg"));
			datas.add(hMap);
		}
		ListAdapter adapter = new ListAdapter(mthis, datas,
				R.layout.list_love_item, new String[] { "title" },
				new int[] { R.id.name1 });
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Binds rows keyed by idN, maxN and imgN (N = 1..3). getView inflates R.layout.list_love_item
	 * itself and reads values straight from the maps.
	 */
	public class ListAdapter extends SimpleAdapter {
		Context context;
		private LayoutInflater mInflater;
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
			// Child views are looked up once per inflated row and kept in the tag-stored holder
			// for recycling.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_love_item, null);
				holder = new ViewHolder();

				holder.but1 = (TextView) convertView.findViewById(R.id.but1);
				holder.but2 = (TextView) convertView.findViewById(R.id.but2);
				holder.but3 = (TextView) convertView.findViewById(R.id.but3);
				holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
				holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
				holder.img3 = (ImageView) convertView.findViewById(R.id.img3);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Map<String, Object> itemData = (Map<String, Object>) data
					.get(position);

			// A cell's thumbnail is set only when its id is present, and the imgN value is cast to
			// Bitmap.
			if (itemData.get("id1") != null) {
				Bitmap bmp = (Bitmap) itemData.get("img1");
				holder.img1.setImageBitmap(bmp);
			}
			if (itemData.get("id2") != null) {
				Bitmap bmp = (Bitmap) itemData.get("img2");
				holder.img2.setImageBitmap(bmp);
			}
			if (itemData.get("id3") != null) {
				Bitmap bmp = (Bitmap) itemData.get("img3");
				holder.img3.setImageBitmap(bmp);
			}

			// Each listener closes over this position's map, and the handlers are replaced on
			// every bind so recycled views act for their current row.
			View.OnClickListener clickBut1 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id check makes a cell without an id ignore taps.
					if (itemData.get("id1") != null) {
						Intent it = new Intent(mthis, DetailLoveAct.class);
						it.putExtra("id", itemData.get("id1").toString());
						it.putExtra("title", "Love图片制作");
						it.putExtra("max", itemData.get("max1").toString());
						startActivity(it);
					}
				}
			};
			View.OnClickListener clickBut2 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemData.get("id2") != null) {
						Intent it = new Intent(mthis, DetailLoveAct.class);
						it.putExtra("id", itemData.get("id2").toString());
						it.putExtra("title", "Love图片制作");
						it.putExtra("max", itemData.get("max2").toString());
						startActivity(it);
					}
				}
			};
			View.OnClickListener clickBut3 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemData.get("id3") != null) {
						Intent it = new Intent(mthis, DetailLoveAct.class);
						it.putExtra("id", itemData.get("id3").toString());
						it.putExtra("title", "Love图片制作");
						it.putExtra("max", itemData.get("max3").toString());
						startActivity(it);
					}
				}
			};
			// The button and the image of one cell share a listener, so either launches the same
			// DetailLoveAct request.
			holder.but1.setOnClickListener(clickBut1);
			holder.but2.setOnClickListener(clickBut2);
			holder.but3.setOnClickListener(clickBut3);
			holder.img1.setOnClickListener(clickBut1);
			holder.img2.setOnClickListener(clickBut2);
			holder.img3.setOnClickListener(clickBut3);

			return convertView;
		}

		/**
		 * Holds only images and buttons, because this layout's rows show no title text.
		 */
		private class ViewHolder {
			ImageView img1;
			TextView but1;

			ImageView img2;
			TextView but2;

			ImageView img3;
			TextView but3;
		}
	}
}
