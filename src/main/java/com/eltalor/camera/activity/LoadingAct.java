/*
 * Runs InitSys.initAll synchronously, then starts MainCameraActivity and finishes, so Back never
 * returns to this screen.
 */
package com.eltalor.camera.activity;

import android.content.Intent;
import android.os.Bundle;

import com.eltalor.camera.system.InitSys;
import com.eltalor.kiss.activity.BaseActivity;

/**
 * 加载页面
 */
public class LoadingAct extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitSys sys=new InitSys(this);
		sys.initAll();
		Intent it = new Intent(mthis, MainCameraActivity.class);
		startActivity(it);
		finish();
	}


}
