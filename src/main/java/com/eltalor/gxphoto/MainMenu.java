/*
 * Builds two grids from MainHelp lists. A main-grid tap opens the class stored under the item's
 * "Activity" key and passes "id", "title", "max" and "dftxt" as string extras. A menu tap shows
 * the main grid again, puts a WebFragment into main_content, or opens AboutAct. webFragment holds
 * the page now on show, so showHome can remove it. The app update check runs once, at the end of
 * onCreate.
 */
package com.eltalor.gxphoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.eltalor.gxphoto.fragment.AboutAct;
import com.eltalor.gxphoto.fragment.WebFragment;
import com.eltalor.gxphoto.help.BaseJfActivity;
import com.eltalor.gxphoto.help.GxService;
import com.eltalor.gxphoto.help.MainHelp;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The start screen: the grid of picture types and the menu above it.
 */
public class MainMenu extends BaseJfActivity {
	/**
	 * Both addresses are public static fields, so other code can change them before a page opens.
	 */
	public static String helpUrl = "file:///android_asset/help.html";
	public static String worksUrl = "http://www.eltalor.example/apps/";

	private GridView mainGrid;
	private WebFragment webFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		GxService.setTitle(this, getString(R.string.app_name));

		final ArrayList<HashMap<String, Object>> mainList = MainHelp.getMainList();
		mainGrid = (GridView) findViewById(R.id.main_grid);
		mainGrid.setAdapter(new SimpleAdapter(mthis, mainList, R.layout.main_menu_item,
				new String[] { "ItemImage", "title" }, new int[] { R.id.ItemImage, R.id.ItemText }));
		mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				HashMap<String, Object> item = mainList.get(position);
				// Each main-list entry must hold a Class under "Activity" and a value under each
				// of the four keys; a missing value throws NullPointerException at toString.
				Intent it = new Intent(mthis, (Class<?>) item.get("Activity"));
				// The extras every target screen reads.
				for (String key : new String[] { "id", "title", "max", "dftxt" }) {
					it.putExtra(key, item.get(key).toString());
				}
				startActivity(it);
			}
		});

		final ArrayList<HashMap<String, Object>> menuList = MainHelp.getMenuList();
		GridView menuGrid = (GridView) findViewById(R.id.menu_grid);
		menuGrid.setAdapter(new SimpleAdapter(mthis, menuList, R.layout.main_menu_item,
				new String[] { "icon", "title" }, new int[] { R.id.ItemImage, R.id.ItemText }));
		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String title = menuList.get(position).get("title").toString();
				// The cases depend on the order of getMenuList; positions above 3 do nothing.
				switch (position) {
				case 0:// 首页
					showHome();
					break;
				case 1:// 软件使用介绍
					showWeb(title, helpUrl);
					break;
				case 2:// 作者其他作品
					showWeb(title, worksUrl);
					break;
				case 3:// 关注作者送积分
					startActivity(new Intent(mthis, AboutAct.class));
					break;
				}
			}
		});

		GxService.checkAppUpdate(mthis);
	}

	private void showHome() {
		// With no page open there is nothing to remove, and the grid is still made visible.
		if (webFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(webFragment).commit();
			webFragment = null;
		}
		mainGrid.setVisibility(View.VISIBLE);
	}

	private void showWeb(String title, String url) {
		// A new fragment is made on each call. replace drops any page already in main_content, so
		// opening one page after another leaves only the last.
		webFragment = new WebFragment();
		webFragment.init(title, url);
		// The grid is hidden so that only the page is seen.
		mainGrid.setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, webFragment).commit();
	}
}
