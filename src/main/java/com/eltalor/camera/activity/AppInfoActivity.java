/*
 * Shows the app's name and installed version in one text view, under a title set through
 * GxService.
 */
package com.eltalor.camera.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.eltalor.gxphoto.R;
import com.eltalor.gxphoto.help.GxService;
import com.eltalor.kiss.activity.BaseActivity;

/**
 * The app's name and version.
 */
public class AppInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_info);
		GxService.setTitle(this, "关于");
		// versionName stays empty when the package lookup fails, so the second line then ends
		// right after the version label.
		String verName = "";
		try {
			verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView info = (TextView) findViewById(R.id.app_info_tv);
		// The app name goes on the first line, and the label with versionName on the second.
		info.setText(getString(R.string.app_name) + "\n版本：" + verName);
	}
}
