/*
 * Shows an about screen with no title bar. It sets a heading through GxService, prints the
 * installed version name, and loads an asset image into img_gx. Tapping the img_weibo image calls
 * GxService.sinaAttMe.
 */
package com.eltalor.gxphoto.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalor.gxphoto.R;
import com.eltalor.kiss.activity.BaseActivity;
import com.eltalor.gxphoto.help.GxService;
import com.example.tools.image.ImageUtil;

public class AboutAct extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The no-title feature has to be requested before any content is set, or Android throws,
		// so this runs ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		GxService.setTitle(mthis,"搞笑图片制作");

		TextView softVer = (TextView) findViewById(R.id.TxtSoftVer);
		softVer.setText("软件版本：" + getLocalVerName(mthis));

		ImageView img_gx = (ImageView) findViewById(R.id.img_gx);
		img_gx.setImageBitmap(ImageUtil.bmpFromAssets(mthis,"gx15.jpg"));
		
		ImageView imgWb  = (ImageView) findViewById(R.id.img_weibo);
		imgWb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GxService.sinaAttMe(mthis);
			}
		});
	}

	/**
	 * Looks up this app's own package info. If that lookup throws NameNotFoundException, the stack
	 * trace is printed and "" is returned, so the label then shows only its prefix.
	 */
	private String getLocalVerName(Context context) {
		String verName = "";
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),0);
			verName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}
}
