/*
 * Builds and caches the two static lists of item maps that drive the side menu and the main
 * feature grid. Each get method builds its list on the first call and returns that same instance
 * afterwards. Each init method builds a fresh list and replaces the cached one. Menu items hold an
 * "icon" drawable and a "title". Grid items hold "ItemImage", "title", a string "id", a string
 * "max", a default text "dftxt" and the "Activity" class to open.
 */
package com.eltalor.gxphoto.help;

import com.eltalor.camera.activity.MainCameraActivity;
import com.eltalor.gxphoto.R;
import com.eltalor.gxphoto.activity.DetailCCTVAct;
import com.eltalor.gxphoto.activity.DetailCardAct;
import com.eltalor.gxphoto.activity.DetailFengjieAct;
import com.eltalor.gxphoto.activity.DetailJxxAct;
import com.eltalor.gxphoto.activity.DetailLoveAct;
import com.eltalor.gxphoto.activity.DetailMagzAct;
import com.eltalor.gxphoto.activity.DetailNewsAct;
import com.eltalor.gxphoto.activity.DetailRqtzAct;
import com.eltalor.gxphoto.activity.DetailXrqsAct;
import com.eltalor.gxphoto.activity.DetailZzypAct;
import com.eltalor.gxphoto.activity.ListGxzjAct;
import com.eltalor.gxphoto.activity.ListLoveAct;
import com.eltalor.kiss.activity.KissAct;

import java.util.ArrayList;
import java.util.HashMap;

public class MainHelp {

	/**
	 * Both lists are null until first built and are shared by every caller, so changes made to a
	 * returned list are seen by all later callers.
	 */
	static ArrayList<HashMap<String, Object>> mainList;
	static ArrayList<HashMap<String, Object>> menuList;

	public static ArrayList<HashMap<String, Object>> getMenuList() {
		if (menuList == null) {
			initMenuList();
		}
		return menuList;
	}

	/**
	 * The four entries keep insertion order, so list position is fixed: home at 0, usage intro at
	 * 1, the author's other works at 2, and follow-for-coins at 3.
	 */
	public static ArrayList<HashMap<String, Object>> initMenuList() {
		menuList = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> item1 = new HashMap<String, Object>();
		item1.put("icon", R.drawable.icon_home);
		item1.put("title", "首页");
		menuList.add(item1);

		HashMap<String, Object> item2 = new HashMap<String, Object>();
		item2.put("icon", R.drawable.icon_mu_help);
		item2.put("title", "软件使用介绍");
		menuList.add(item2);

		HashMap<String, Object> item3 = new HashMap<String, Object>();
		item3.put("icon", R.drawable.icon_mu_net);
		item3.put("title", "作者其他作品");
		menuList.add(item3);

		HashMap<String, Object> item4 = new HashMap<String, Object>();
		item4.put("icon", R.drawable.icon_mu_about);
		item4.put("title", "关注作者送积分");
		menuList.add(item4);
		return menuList;
	}

	public static ArrayList<HashMap<String, Object>> getMainList() {
		if (mainList == null) {
			initMainList();
		}
		return mainList;
	}

	/**
	 * Builds fourteen grid entries. Their list order sets their position, not the variable numbers
	 * or the id values: the camera entry is at index 0 and the admission notice is last, at index
	 * 13.
	 */
	public static ArrayList<HashMap<String, Object>> initMainList() {
		mainList = new ArrayList<HashMap<String, Object>>();

		// 签名相机
		HashMap<String, Object> item18 = new HashMap<String, Object>();
		// Values are stored as Object, so readers must cast: ItemImage is an int drawable id, id,
		// max and dftxt are Strings, and Activity is a Class.
		item18.put("ItemImage", R.drawable.icon_camera);
		item18.put("title", "签名相机");
		item18.put("id", "19");
		item18.put("max", "7");
		item18.put("dftxt", "");
		item18.put("Activity", MainCameraActivity.class);
		mainList.add(item18);

		// 美女画像
		HashMap<String, Object> item19 = new HashMap<String, Object>();
		item19.put("ItemImage", R.drawable.icon_mnhx);
		item19.put("title", "美女画像");
		item19.put("id", "18");
		// max is an empty string here, and Integer.parseInt would reject that with
		// NumberFormatException.
		item19.put("max", "");
		item19.put("dftxt", "");
		item19.put("Activity", KissAct.class);
		mainList.add(item19);

		// 搞笑证件
		HashMap<String, Object> item17 = new HashMap<String, Object>();
		item17.put("ItemImage", R.drawable.icon_gxzj);
		item17.put("title", "搞笑证件");
		item17.put("id", "17");
		item17.put("max", "7");
		item17.put("dftxt", "");
		item17.put("Activity", ListGxzjAct.class);
		mainList.add(item17);

		// 搞笑新闻
		HashMap<String, Object> item1 = new HashMap<String, Object>();
		item1.put("ItemImage", R.drawable.icon_cctv);
		item1.put("title", "新闻联播");
		item1.put("id", "8");
		item1.put("max", "12");
		// This entry and the next are the only ones with default text in dftxt. They are also the
		// only ones whose max is neither "7" nor empty: "12" here and "30" next.
		item1.put("dftxt", "上海地铁色狼被当场擒获");
		item1.put("Activity", DetailCCTVAct.class);
		mainList.add(item1);

		HashMap<String, Object> item21 = new HashMap<String, Object>();
		item21.put("ItemImage", R.drawable.icon_jxx);
		item21.put("title", "金秀贤祝福");
		item21.put("id", "21");
		item21.put("max", "30");
		item21.put("dftxt", "我祝王小花生日快乐，天天开心哦！");
		item21.put("Activity", DetailJxxAct.class);
		mainList.add(item21);

		HashMap<String, Object> item2 = new HashMap<String, Object>();
		item2.put("ItemImage", R.drawable.icon_xbws);
		item2.put("title", "小贝纹身");
		item2.put("id", "19");
		item2.put("max", "7");
		item2.put("dftxt", "");
		item2.put("Activity", DetailLoveAct.class);
		mainList.add(item2);

		HashMap<String, Object> item20 = new HashMap<String, Object>();
		item20.put("ItemImage", R.drawable.icon_fjjp);
		item20.put("title", "美女举牌");
		item20.put("id", "20");
		item20.put("max", "7");
		item20.put("dftxt", "");
		item20.put("Activity", DetailFengjieAct.class);
		mainList.add(item20);

		HashMap<String, Object> item3 = new HashMap<String, Object>();
		item3.put("ItemImage", R.drawable.icon_news);
		item3.put("title", "报纸特效");
		item3.put("id", "10");
		item3.put("max", "7");
		item3.put("dftxt", "");
		item3.put("Activity", DetailNewsAct.class);
		mainList.add(item3);

		HashMap<String, Object> item4 = new HashMap<String, Object>();
		item4.put("ItemImage", R.drawable.icon_magz);
		item4.put("title", "杂志封面");
		item4.put("id", "11");
		item4.put("max", "7");
		item4.put("dftxt", "");
		item4.put("Activity", DetailMagzAct.class);
		mainList.add(item4);

		// 寻人启示
		HashMap<String, Object> item5 = new HashMap<String, Object>();
		item5.put("ItemImage", R.drawable.icon_xrqs);
		item5.put("title", "寻人启示");
		item5.put("id", "12");
		item5.put("max", "7");
		item5.put("dftxt", "");
		item5.put("Activity", DetailXrqsAct.class);
		mainList.add(item5);

		// 爱的祝福
		HashMap<String, Object> item15 = new HashMap<String, Object>();
		item15.put("ItemImage", R.drawable.icon_love);
		item15.put("title", "爱的祝福");
		item15.put("id", "16");
		item15.put("max", "7");
		item15.put("dftxt", "");
		item15.put("Activity", ListLoveAct.class);
		// This entry opens a list screen, ListLoveAct, as does the ID-card entry with ListGxzjAct.
		// The first two entries open the camera and KissAct screens, and the rest open detail
		// screens.
		mainList.add(item15);

		// 祝福卡片
		HashMap<String, Object> item14 = new HashMap<String, Object>();
		item14.put("ItemImage", R.drawable.icon_card);
		item14.put("title", "祝福卡片");
		item14.put("id", "15");
		item14.put("max", "7");
		item14.put("dftxt", "");
		item14.put("Activity", DetailCardAct.class);
		mainList.add(item14);

		// 自制邮票
		HashMap<String, Object> item6 = new HashMap<String, Object>();
		item6.put("ItemImage", R.drawable.icon_stamp);
		item6.put("title", "自制邮票");
		item6.put("id", "13");
		item6.put("max", "7");
		item6.put("dftxt", "");
		item6.put("Activity", DetailZzypAct.class);
		mainList.add(item6);

		// 入取通知
		HashMap<String, Object> item7 = new HashMap<String, Object>();
		item7.put("ItemImage", R.drawable.icon_rqtz);
		item7.put("title", "入取通知");
		item7.put("id", "14");
		item7.put("max", "7");
		item7.put("dftxt", "");
		item7.put("Activity", DetailRqtzAct.class);
		mainList.add(item7);

		// The list returned is the same instance now cached in mainList.
		return mainList;
	}

}
