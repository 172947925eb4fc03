/*
 * Shared base for the app's screens. It supplies two kinds of wait dialog and reports each resume
 * and pause to the Umeng analytics agent. loadingOn and loadingOff both post their work to the UI
 * thread, so worker threads may call them. The other overrides only pass through to the
 * superclass.
 */
package com.eltalor.kiss.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalor.gxphoto.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
	/**
	 * Alias of this, so anonymous inner classes can pass the activity as a Context.
	 */
	public final BaseActivity mthis = this;

	/**
	 * Holds only the dialog from the latest loadingOn call. A second call before loadingOff
	 * replaces this reference, so loadingOff cancels just that newest dialog.
	 */
	private Dialog mloadingDialog;

	/** The wait dialog that loading() shows; the form screens cancel it when their post ends. */
	public ProgressDialog mProgressDialog;

	public void loading() {
		// ProgressDialog.show builds the dialog and puts it on screen in one step, and the field
		// keeps it for later cancelling.
		mProgressDialog = ProgressDialog.show(mthis, null, "图片制作中,请稍候...");
	}

	
	public void loadingOn(final String tip) {
		mthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View vLoading = LayoutInflater.from(mthis).inflate(R.layout.g_loading_text, null);
				if (null != vLoading) {
					mloadingDialog = new Dialog(mthis, R.style.dialog);
					mloadingDialog.setContentView(vLoading);
					
					TextView txtLoading = (TextView) vLoading.findViewById(R.id.loading_tv);
					// A null or empty tip falls back to the built-in wait text.
					if (TextUtils.isEmpty(tip)) {
						txtLoading.setText("加载中,请稍候...");
					} else {
						txtLoading.setText(tip);
					}
					
					mloadingDialog.show();
				}
			}
		});
	}
	
	public void loadingOff() {
		mthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null != mloadingDialog) {
					mloadingDialog.cancel();
				}
			}
		});

	}
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		// Every subclass inherits this paired resume and pause report. A subclass that overrides
		// either method must call super to keep its sessions counted.
		super.onResume();
		// 统计
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		// 统计
     	MobclickAgent.onPause(this);
	}

	
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
