package com.eltalor.gxphoto.weibo;

import android.app.Activity;

import com.eltalor.kiss.util.NetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Calls of the Weibo API. apiUrl is a setting that runs point at their own server. Each call
 * returns the reply text, or, when the request fails, an error reply without "id".
 */
public class SinaService {
	/**
	 * Ends with '/', since endpoint paths are appended directly.
	 */
	public static String apiUrl = "https://api.weibo.com/2/";

	public static String sinaCreate(Activity mthis, String uid, String screenName) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("screen_name", screenName));
		try {
			return NetUtil.httpPost(apiUrl + "friendships/create.json", params, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return failed(e);
		}
	}

	/** The exception's class name in upper case, so that the reply holds "error" and never "id". */
	private static String failed(Exception e) {
		// IOException gives {"error":"IOEXCEPTION"}, which WeiboSyncAct reads as a failure.
		return "{\"error\":\"" + e.getClass().getSimpleName().toUpperCase(Locale.ROOT) + "\"}";
	}

	/** Posts the text as a status with the picture at imgPath. */
	public static String sinaUpload(Activity mthis, String text, String imgPath) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", text);
		Map<String, File> files = new HashMap<String, File>();
		File img = new File(imgPath);
		// One file, keyed by its own file name.
		files.put(img.getName(), img);
		try {
			// Every exception, runtime ones included, becomes an error reply instead of
			// propagating.
			return NetUtil.postMultiParams(mthis, apiUrl + "statuses/upload.json", params, files, "pic");
		} catch (Exception e) {
			e.printStackTrace();
			return failed(e);
		}
	}
}
