/*
 * Shows a web page inside a fragment. The URL comes from init(title, url) if a caller set one,
 * otherwise from the host intent's "url" and "title" extras. On every resume the URL is checked
 * and, if it passes, handed to Tools.setWebView together with the webview found in the activity's
 * view tree.
 */
package com.eltalor.gxphoto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltalor.gxphoto.R;
import com.example.tools.help.Tools;

/** 
 * 碎片  WEB页面
 */ 
public class WebFragment extends Fragment {

	public WebView gWebView;
	private String gUrl = null;
	private String gTitle = "Web页面";

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.base_web,container, false);
	}

	 

	@Override
	public void onResume() {
		super.onResume();
		//open initial page
		init();
		if (gUrl != null && (gUrl.contains("http:") || gUrl.contains("https:") || gUrl.contains("file://"))) {
			gWebView = (WebView) getActivity().findViewById(R.id.webview);
			Tools.setWebView(getActivity(), gWebView, gUrl);
		}
	}
	

	public void init(String title, String url) {
		gTitle = title;
		gUrl = url;
	}

	private void init() {
		// 处理intent数据
		Intent intent = getActivity().getIntent();
		// The intent is read only while no URL is set, so an earlier call to init(title, url)
		// takes precedence.
		if (gUrl == null) {
			if (intent.getStringExtra("url") != null) {
				gUrl = intent.getStringExtra("url");
			}
			if (intent.getStringExtra("title") != null) {
				gTitle = intent.getStringExtra("title");
			}
		}

	}
	

}
