/*
 * Shows an image downloaded from the URL given in the "url" intent extra. The Weibo and save
 * buttons start with tip-only handlers. When the asynchronous download delivers its bitmap, the
 * callback optionally deducts points and makes the image open in BaseWebView. It then writes the
 * bitmap to the system photo album and rewires the Weibo button to pass that saved file on to
 * WeiboSyncAct. The imgPath field is shared between the callback and the later click handlers.
 */
package com.eltalor.gxphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.eltalor.gxphoto.R;
import com.eltalor.kiss.activity.BaseActivity;
import com.eltalor.gxphoto.help.BaseWebView;
import com.eltalor.gxphoto.help.GxService;
import com.eltalor.gxphoto.help.JfUtil;
import com.eltalor.gxphoto.weibo.WeiboSyncAct;
import com.example.tools.help.Tools;
import com.example.tools.image.ImageDownloader;
import com.example.tools.image.ImageUtil;

public class DownImgAct extends BaseActivity {

	/**
	 * The same relative folder serves both the local path built in onCreate and the
	 * ImageDownloader, so the two refer to one directory under the system path.
	 */
	private static final String IMG_DIR = "/evenSoft/images/";

	private String imgUrl;
	private String imgPath;
	private Button butWB;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.down_img);

		GxService.setTitle(this, this.getString(R.string.head_title));

		imgUrl = this.getIntent().getStringExtra("url");
		// Initial local target: system path + IMG_DIR + the file name taken from the URL; it is
		// overwritten once the bitmap is saved.
		imgPath = Tools.getSysPath(mthis) + IMG_DIR + Tools.getFileName(imgUrl);

		ImageView imageView = (ImageView) this.findViewById(R.id.img_down);
		Button butSave = (Button) this.findViewById(R.id.but_save);
		butWB = (Button) this.findViewById(R.id.but_weibo);

		// Placeholder handler: until the download callback replaces it, tapping Weibo only shows a
		// not-ready tip.
		butWB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.showTip(mthis, "图片还没制作完成");
			}
		});
		butSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.showTip(mthis, "图片已经保存到手机相册！");
			}
		});

		// 先下载图片，下载完成后保存到相册
		ImageDownloader imageDownloader = new ImageDownloader(this,
				IMG_DIR);
		imageDownloader.downloadAsync(imgUrl, imageView,
				new ImageDownloader.IdownloadAsyncCallBack() {
					@Override
					public void getCallBackImage(final Bitmap bitmap,
							ImageView imageView) {
						if(JfUtil.JF_OPEN){
							JfUtil.minusJf(mthis, JfUtil.JF_MINUS);
						}
						// The listener reads the imgPath field at click time, not now, so it sees
						// the album path assigned a few lines below.
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String url = "file://" + imgPath;
								Intent it = new Intent(mthis, BaseWebView.class);
								it.putExtra("url", url);
								it.putExtra("title",
												DownImgAct.this
														.getString(R.string.head_title));
								startActivity(it);
							}
						});

						// Reassigning the field makes both the image viewer and the Weibo handler
						// use the file saved to the album instead of the download path.
						imgPath = ImageUtil.bmpSaveToSysPhoto(mthis, bitmap);

						Tools.showTip(mthis, "图片制作成功");
						butWB.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mthis,
										WeiboSyncAct.class);
								intent.putExtra("img", imgPath);
								startActivity(intent);
							}
						});
					}
				});
	}
}
