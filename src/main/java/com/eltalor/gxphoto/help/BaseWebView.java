package com.eltalor.gxphoto.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.eltalor.gxphoto.R;
import com.example.tools.help.Tools;

public class BaseWebView extends Activity {

	public WebView gWebView;
	private String gUrl = null;
	private String gTitle = "Web页面";

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_web);
		 
		//open initial page
		init();
		GxService.setTitle(this, gTitle);
		if (gUrl != null && (gUrl.contains("http:") || gUrl.contains("https:") || gUrl.contains("file://"))) {
			gWebView = (WebView) findViewById(R.id.webview);
			Tools.setWebView(this, gWebView, gUrl);
		} 
	}
	
 

	public void init(String title, String url) {
		gTitle = title;
		gUrl = url;
	}

	private void init() {
		// 处理intent数据
		Intent intent = getIntent();
		// The extras are read only while no URL is set; without a "title" extra, the default
		// "Web页面" is shown.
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
