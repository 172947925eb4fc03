/*
 * Shows the image file from the "img" extra. When send is pressed with non-blank text, it uploads
 * the text and the image through SinaService on a new thread. The reply goes back to the UI
 * thread, which closes the progress dialog opened by loading() and shows a tip with the outcome.
 */
package com.eltalor.gxphoto.weibo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltalor.gxphoto.R;
import com.eltalor.gxphoto.help.GxService;
import com.eltalor.kiss.activity.BaseActivity;
import com.example.tools.help.Tools;
import com.example.tools.image.ImageUtil;

/**
 * Shares the picture of the "img" extra with a text on Weibo.
 */
public class WeiboSyncAct extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_sync);
		GxService.setTitle(this, "分享到微博");

		final String imgPath = getIntent().getStringExtra("img");
		ImageView img = (ImageView) findViewById(R.id.weibo_img);
		img.setImageBitmap(ImageUtil.bmpFromLocal(imgPath));

		final EditText edit = (EditText) findViewById(R.id.weibo_text);
		Button butSend = (Button) findViewById(R.id.weibo_send);
		butSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String text = edit.getText().toString().trim();
				// The text is trimmed first, so a box of spaces counts as empty and nothing is
				// sent.
				if (text.length() == 0) {
					Tools.showTip(mthis, "微博内容不能为空");
					return;
				}
				loading();
				// sinaUpload is a network call, so it runs off the UI thread; views are touched
				// only inside runOnUiThread.
				new Thread() {
					public void run() {
						final String str = SinaService.sinaUpload(mthis, text, imgPath);
						mthis.runOnUiThread(new Runnable() {
							public void run() {
								mProgressDialog.cancel();
								// Success is judged by an "id" field in the reply text. Error
								// replies built by SinaService hold only "error", so they take the
								// failure branch.
								if (str.contains("\"id\"")) {
									// The box is cleared only on success, so a failed text stays
									// and can be sent again.
									edit.setText("");
									Tools.showTip(mthis, "分享成功");
								} else {
									Tools.showTip(mthis, "分享失败");
								}
							}
						});
					}
				}.start();
			}
		});
	}
}
