/*
 * Main camera screen: it opens a CameraHelper on the preview surface and hands most work to a
 * MainViewHelp built from the same activity and camera. The field viewId, an index into
 * WatermarkController.watermarkBaseList, is shared by the style gallery, the shutter and the
 * overlay rebuilds, so the photo is always merged with the style shown in watLayout. Every button
 * plays the same alpha animation before delegating. Two flows come back through onActivityResult:
 * the system picker (request 11) leads to PhotoViewActivity, and the title editor (request 12)
 * triggers an overlay rebuild.
 */
package com.eltalor.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adsmogo.adview.AdsMogoLayout;
import com.eltalor.camera.activity.help.MainViewHelp;
import com.eltalor.camera.activity.help.WatermarkController;
import com.eltalor.camera.adapter.GalleryAdapter;
import com.eltalor.camera.system.SysParam;
import com.eltalor.gxphoto.R;
import com.eltalor.gxphoto.help.JfUtil;
import com.eltalor.kiss.activity.BaseActivity;
import com.example.tools.help.AnimationHelper;
import com.example.tools.help.CameraHelper;

/**
 * 主界面
 */
public class MainCameraActivity extends BaseActivity {
	/**
	 * Starts at 0 and changes only on gallery item clicks; handlers read the field at click time,
	 * so they always see the latest choice.
	 */
	int viewId = 0;// 默认显示水印样式
	ImageView photoIcon;
	CameraHelper camera;
	Gallery gallery;// 水印样式选择器
	RelativeLayout watLayout;// watermark
	MainViewHelp mainViewHelp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rect_photo);
		if (!JfUtil.JF_OPEN) {
			AdsMogoLayout adsMogoView = (AdsMogoLayout) findViewById(R.id.adsMogoView);
			adsMogoView.setVisibility(View.GONE);
		}
		SurfaceView previewSV = (SurfaceView) mthis
				.findViewById(R.id.previewSV);
		watLayout = (RelativeLayout) findViewById(R.id.yz1);
		// The camera must exist before MainViewHelp, which keeps this instance for capture, focus,
		// flash and the last-photo path.
		camera = new CameraHelper(this, previewSV);// 开启摄像头
		mainViewHelp = new MainViewHelp(mthis, camera);
		// The overlay has to be in place before the first shutter press, because photoMerger
		// renders watLayout into the saved image.
		mainViewHelp.initWatLayout(watLayout, viewId);// 初始化一个watermark默认值
		// 闪光灯设置和摄像头切换
		Button butFlash = (Button) findViewById(R.id.camera_flash);
		// The icon comes from the stored flash mode; the click handler cycles the mode first and
		// then re-reads the drawable, so icon and setting stay matched.
		butFlash.setBackgroundResource(mainViewHelp.getFlashBackground());
		butFlash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(mthis,
						R.anim.changealpha_but));
				mainViewHelp.editFlashId();
				v.setBackgroundResource(mainViewHelp.getFlashBackground());
			}
		});
		Button butCameraExchange = (Button) findViewById(R.id.camera_exchange);
		butCameraExchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(mthis,
						R.anim.changealpha_but));
				camera.cameraExchange(mthis);
			}
		});
		// Pushes the stored flash mode to the camera at start; editFlashId only sends it when the
		// user changes it.
		camera.setFlashParam(SysParam.getCameraFlash());
		
		final AdsMogoLayout adsMogoView = (AdsMogoLayout) findViewById(R.id.adsMogoView);
		// 拍照按键设置
		Button startBut = (Button) findViewById(R.id.startBut);
		startBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(mthis,
						R.anim.changealpha_but));
				// The ad is refreshed on every shutter tap, even one that isFastDoubleClick drops
				// inside the helper.
				mainViewHelp.startButClick(watLayout, viewId);
				if (adsMogoView != null) {
					adsMogoView.refreshAd();
				}
			}
		});
		
		// 水印样式选择器
		gallery = (Gallery) findViewById(R.id.gallery);
		// The adapter gets only the number of styles, so a gallery position maps one-to-one to a
		// watermark index.
		gallery.setAdapter(new GalleryAdapter(this,
				WatermarkController.watermarkBaseList.size()));
		// setSelection only moves the highlight; it fires no item click, so viewId and the overlay
		// stay unchanged.
		gallery.setSelection(1);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				viewId = position;
				// Rebuilding discards the old overlay view and inflates the chosen style, which
				// also restarts its outline fade.
				mainViewHelp.initWatLayout(watLayout, viewId);
				// Uses the same 160 dp move as the menu button, so choosing a style moves the
				// gallery just as tapping the menu does.
				AnimationHelper.viewUpDownMobile(gallery,
						mainViewHelp.getPx(160));// 动画缓冲移动
			}
		});
		Button menu = (Button) findViewById(R.id.yzBut);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(mthis,
						R.anim.changealpha_but));
				AnimationHelper.viewUpDownMobile(gallery,
						mainViewHelp.getPx(160));
			}
		});

		// 显示最后拍照文件
		photoIcon = (ImageView) mthis.findViewById(R.id.photoImg);
		photoIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(mthis,
						R.anim.changealpha_but));
				mainViewHelp.photoClick();// 调用系统图库
			}
		});

		// 删除最后拍照文件
		Button butDel = (Button) findViewById(R.id.delBut);
		// The delete button starts dimmed at alpha 100; a successful capture raises it to 255 and
		// enables it, and delPhoto dims and disables it again.
		butDel.getBackground().setAlpha(100);
		butDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Enabled state follows whether a photo was taken since the last delete.
				if (v.isEnabled()) {
					v.startAnimation(AnimationUtils.loadAnimation(mthis,
							R.anim.changealpha_but));
					mainViewHelp.delPhoto(v, photoIcon);
				}
			}
		});
		Button info = (Button) findViewById(R.id.camera_info);
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.isEnabled()) {
					v.startAnimation(AnimationUtils.loadAnimation(mthis,
							R.anim.changealpha_but));
					Intent it = new Intent(mthis, AppInfoActivity.class);
					startActivity(it);
				}
			}
		});

		// 上下层
		((RelativeLayout) findViewById(R.id.layoutBottom))
				.setOnClickListener(null);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; camera.clear is then called on the
		// helper before the extra finish.
		super.onBackPressed();
		camera.clear();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 11 is the ACTION_PICK started by photoClick; the picked content URI goes to
		// PhotoViewActivity as a string under "uri".
		if (requestCode == 11) {
			if (resultCode == RESULT_OK && data != null) {// 系统图库返回
				Intent it = new Intent(mthis, PhotoViewActivity.class);
				it.putExtra("uri", data.getData().toString());
				startActivity(it);
			}
		}
		// Request 12 comes from tapping the overlay; the rebuild ignores resultCode, so it also
		// runs when the editor is left with Back, just re-reading unchanged text.
		if (requestCode == 12) {// 修改签名文字后更新签名界面
			mainViewHelp.initWatLayout(watLayout, viewId);
		}
	}
}
