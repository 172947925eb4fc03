/*
 * Lets the user edit the title and name text of one watermark, chosen by the "vid" int extra
 * (default 0). The two fields start from the WatermarkBase that WatermarkController holds for that
 * index. On the button press, the trimmed texts are written back to that same object and saved
 * through SysParam under the same vid, then the activity finishes. MobclickAgent is told of each
 * resume and pause.
 */
package com.eltalor.camera.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalor.camera.activity.help.WatermarkController;
import com.eltalor.camera.bean.WatermarkBase;
import com.eltalor.camera.system.SysParam;
import com.eltalor.gxphoto.R;
import com.eltalor.kiss.activity.BaseActivity;
import com.spreada.utils.chinese.ZHConverter;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改水印文字界面
 */
public class EditTitleActivity extends BaseActivity {
	WatermarkBase wat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edittitle);
		final int vid = getIntent().getIntExtra("vid", 0);
		final EditText titleTxt = (EditText) findViewById(R.id.titleTxt);
		final EditText nameTxt = (EditText) findViewById(R.id.nameTxt);
		wat = WatermarkController.getInstance(mthis).getWatermarkBase(vid);
		titleTxt.setText(wat.getTxtTitle());
		nameTxt.setText(wat.getTxtName());
		MobclickAgent.updateOnlineConfig(this); // 友盟
		Button button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = titleTxt.getText().toString().trim();
				String name = nameTxt.getText().toString().trim();
				// Only the name goes through ZHConverter.convert, and only when isFtTxtName is
				// true; the title is always saved as typed.
				if (wat.isFtTxtName()) {
					name = ZHConverter.convert(nameTxt.getText().toString()
							.trim(), 0);
				}
				// The shared WatermarkBase is updated in place, so the caller's overlay rebuild on
				// return reads the new text without reloading from SysParam.
				wat.setTxtTitle(title);
				wat.setTxtName(name);
				SysParam.saveWatTitle(EditTitleActivity.this, vid, title);
				SysParam.saveWatName(EditTitleActivity.this, vid, name);
				finish();
			}
		});
		setTitle(this, "修改签名文字");
	}

	/**
	 * Looks up the header view in the passed activity, so that activity's layout must contain
	 * g_head_top_tv, or setText fails on a null view.
	 */
	public void setTitle(Activity mthis, String title) {
		TextView topTitle = (TextView) mthis
				.findViewById(R.id.g_head_top_tv);
		topTitle.setText(title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
