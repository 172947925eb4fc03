package com.eltalor.gxphoto.help;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Address and field names of the picture server. The reply holds the made picture's path between
 * startStr and stopStr; postServer and postUrl are settings that runs point at their own server.
 */
public class PostFormat {
	public static String postServer = "http://www.gxserver.example/";
	/**
	 * Computed once when the class loads, so changing postServer later does not change postUrl.
	 */
	public static String postUrl = postServer + "gx/make";
	public static String startStr = "<img>";
	public static String stopStr = "</img>";

	/** The type under "type" and the texts, in order, under "txt1", "txt2", ... */
	public static Map<String, String> postParams(String[] parStr, int type) {
		// A HashMap, so field order is not text order; {"a","b"} with type 3 gives type=3, txt1=a,
		// txt2=b in any order.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		for (int i = 0; i < parStr.length; i++) {
			params.put("txt" + (i + 1), parStr[i]);
		}
		return params;
	}

	/** The same fields as postParams, as form pairs. */
	public static List<NameValuePair> paramsLove(String[] parStr, int type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Pairs come in the HashMap's order, not in txt order.
		for (Map.Entry<String, String> param : postParams(parStr, type).entrySet()) {
			params.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}
		return params;
	}
}
