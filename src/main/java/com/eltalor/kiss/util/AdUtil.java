/*
 * Fetches an ad id from a server, keeps it in preferences under KEY_AD_ID, and lets showAd read it
 * back, defaulting to 1.
 */
package com.eltalor.kiss.util;

import android.app.Activity;

import com.example.tools.help.SharedUtil;

public class AdUtil {
	public static String adkey = "gfan_ad";
	/**
	 * adkey is joined in once at class load, so setting adkey later leaves adUrl unchanged.
	 */
	public static String adUrl = "http://www.adserver.example/app/api.php?app=kiss&qdh=" + adkey + "&type=1";
	public static final String KEY_AD_ID = "key_ad_id";

	public static void initAd(Activity mthis) {
		int ad_id = SharedUtil.getPreferInt(mthis, KEY_AD_ID, 1);
		try {
			String req = NetUtil.getSourceByGET(adUrl);

			// Only the first character of the trimmed reply counts, so "3\n" stores 3; a null,
			// empty or non-digit reply throws and is caught here, leaving the stored id as it was.
			ad_id = Integer.parseInt(req.trim().substring(0, 1));
			SharedUtil.setPreferInt(mthis, KEY_AD_ID, ad_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showAd(Activity mthis) {
		int id = SharedUtil.getPreferInt(mthis, KEY_AD_ID, 1);
		switch (id) {
		default:
			break;
		}
	}
}
