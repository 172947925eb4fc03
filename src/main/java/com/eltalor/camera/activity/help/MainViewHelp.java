/*
 * Carries out the main screen's actions for the activity and CameraHelper given at construction. A
 * shutter press dims the bars and disables the shutter and menu, asks the camera for a bitmap,
 * renders the current overlay into a bitmap and pastes it at a corner chosen by the watermark's
 * align and margins. The result is saved as a millisecond-named JPEG under DCIM/Camera and its
 * path is recorded as the camera's last photo; then the overlay is rebuilt and the controls
 * restored. delPhoto later uses that recorded path. Overlays are inflated per index from
 * WatermarkController, and tapping one opens EditTitleActivity with request 12.
 */
package com.eltalor.camera.activity.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalor.camera.activity.EditTitleActivity;
import com.eltalor.camera.bean.WatermarkBase;
import com.eltalor.camera.system.SysParam;
import com.eltalor.camera.util.ClickTimeUtil;
import com.eltalor.gxphoto.R;
import com.example.tools.help.AnimationHelper;
import com.example.tools.help.CameraHelper;
import com.example.tools.help.DensityHelper;
import com.example.tools.image.ImageUtil;

import java.io.File;

/**
 * MainCameraActivity的Help,Helper
 */
public class MainViewHelp {
	
	Activity mthis;
	CameraHelper mCamera;
	public MainViewHelp(Activity mthis, CameraHelper camera) {
		this.mthis = mthis;
		mCamera = camera;
	}

	public void startButClick(final RelativeLayout watLayout, final int viewId) {
		// A tap that isFastDoubleClick reports as a quick repeat is dropped, so no second capture
		// request starts.
		if (!ClickTimeUtil.isFastDoubleClick()) {
			cameraStart(watLayout, viewId);
		}
	}

	/**
	 * 采集照片
	 * 
	 * @param watLayout
	 * @param viewId
	 */
	private void cameraStart(final RelativeLayout watLayout, final int viewId) {
		// The controls are disabled here and re-enabled only inside the capture callback; if the
		// callback never runs, they stay disabled.
		layoutAlphaON();
		// 获取照片
		mCamera.startButton(new CameraHelper.ICameraCallBack() {
			// Merging must come before initWatLayout, because it renders watLayout as it is on
			// screen; the rebuild then swaps in a fresh view for the next shot.
			@Override
			public void getCameraPhoto(Bitmap photoBmp) {
				// 合并水印
				photoMerger(photoBmp, watLayout, viewId);
				// 放出新水印
				initWatLayout(watLayout, viewId);
				layoutAlphaOFF();
				// A 1 dp padding over a white background makes a thin frame around the thumbnail,
				// which pops from 0.8 to 1.1 scale about its centre in 300 ms.
				int padding = new DensityHelper(mthis).dip2px(1);
				ScaleAnimation animation = new ScaleAnimation(0.8f,
						1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF,
						0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(300);
				ImageView photoIcon = (ImageView) mthis
						.findViewById(R.id.photoImg);
				photoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
				// The thumbnail shows the raw captured bitmap, not the merged one that was saved.
				photoIcon.setImageBitmap(photoBmp);
				photoIcon.setPadding(padding, padding, padding, padding);
				photoIcon.setBackgroundColor(Color.WHITE);
				photoIcon.setAnimation(animation);
				animation.startNow();
				Button butDel = (Button) mthis.findViewById(R.id.delBut);
				butDel.setEnabled(true);
				butDel.getBackground().setAlpha(255);
			}
		});
	}

	/**
	 * 跳转到系统照片浏览
	 */
	public void photoClick() {
		Intent picture = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mthis.startActivityForResult(picture, 11);
	}

	/**
	 * 删除最后一张照片，只有在检测到有图片的情况下才执行删除
	 * 
	 * @param v
	 * @param photoIcon
	 */
	public void delPhoto(View v, ImageView photoIcon) {
		String[] projection = new String[] { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATE_TAKEN };
		// When last is null, both the query and the file delete are skipped, but the icon and
		// button are still reset below.
		String last = mCamera.getLastPhoto();

		// Only the row of this camera's last saved file is looked up, so other apps' images stay.
		Cursor myCursor = last == null ? null : mthis.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, MediaStore.Images.Media.DATA + "=?", new String[] { last },
				MediaStore.Images.Media.DATE_TAKEN + " DESC");
		// The row's _ID (column 0 of the projection) is what the delete matches on.
		if (myCursor != null && myCursor.moveToFirst()) {
			ContentResolver cr = mthis.getContentResolver();
			cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media._ID + "=" + myCursor.getString(0), null);
		}
		// A shot that is not scanned yet has no row; its file is removed here.
		if (last != null) {
			// This also runs after a row was deleted; File.delete just returns false when the file
			// is already gone.
			new File(last).delete();
		}
		// The thumbnail reset happens whatever was deleted: it shrinks 1.0 to 0.8 and goes back to
		// the placeholder icon without frame or padding.
		ScaleAnimation animation = new ScaleAnimation(1.0f,
				0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		photoIcon.setAnimation(animation);
		animation.startNow();
		photoIcon.setPadding(0, 0, 0, 0);
		photoIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		photoIcon.setBackgroundDrawable(null);
		photoIcon.setImageResource(R.drawable.setting_camera_focus_infinity);
		v.setEnabled(false);
		v.getBackground().setAlpha(100);
	}

	public void initView(View view, WatermarkBase mWatermark) {
		final TextView tvName = (TextView) view.findViewById(R.id.name);
		// Fonts are read from assets as "fonts/" plus the names stored on the watermark, once per
		// build.
		Typeface face1 = Typeface.createFromAsset(mWatermark.getMthis()
				.getAssets(), "fonts/" + mWatermark.getTxtNameFont());
		tvName.setTypeface(face1);
		tvName.setText(mWatermark.getTxtName());
		final TextView tvTitle = (TextView) view.findViewById(R.id.title);
		Typeface face2 = Typeface.createFromAsset(mWatermark.getMthis()
				.getAssets(), "fonts/" + mWatermark.getTxtTitleFont());
		tvTitle.setTypeface(face2);
		tvTitle.setText(mWatermark.getTxtTitle());
		// title2 repeats the title text with the title font.
		TextView tvTitle2 = (TextView) view.findViewById(R.id.title2);
		tvTitle2.setTypeface(face2);
		tvTitle2.setText(mWatermark.getTxtTitle());
	}

	public void initWatLayout(RelativeLayout view, final int viewId) {
		// Clearing first keeps at most one overlay in the container; the LayoutParams from
		// WatermarkBase place it.
		view.removeAllViews();
		view.addView(getViewLayout(viewId), WatermarkController.getInstance(
				mthis).getWatermarkBase(viewId).getParams());
		SurfaceView sur = (SurfaceView) mthis.findViewById(R.id.previewSV);
		// The preview tap listener is replaced on every rebuild; a tap runs autofocus and shows a
		// toast.
		sur.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCamera.autoFocus();
				Toast.makeText(mthis, "自动对焦", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public View getViewLayout(final int id) {
		WatermarkBase mWatermark = WatermarkController.getInstance(mthis)
				.getWatermarkBase(id);
		// Inflating with a null parent leaves layout params unset here; initWatLayout supplies
		// them when adding the view.
		LayoutInflater inflater = (LayoutInflater) mWatermark.getMthis()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View viewLayout = inflater.inflate(
				mWatermark.getViewLayout(), null);
		viewLayout.setBackgroundResource(R.drawable.xuxian);
		// Tapping the overlay edits this index's texts; MainCameraActivity rebuilds the overlay
		// when request 12 returns.
		viewLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mthis, EditTitleActivity.class);
				it.putExtra("vid", id);
				mthis.startActivityForResult(it, 12);
			}
		});
		initView(viewLayout, mWatermark);
		// Created on the calling (UI) thread, so handleMessage changes the view there while the
		// worker thread only sleeps and sends.
		final Handler updateAlpha=new Handler(){
			/**
			 * Each view's own, as is its mutated background, so rebuilding twice within about a
			 * second fades each outline once.
			 */
			int alpha = 200;

			@Override
			public void handleMessage(Message msg) {
				// Two messages take alpha from 200 to 100 after about 1 s and to 0 about 100 ms
				// later.
				alpha-=100;
				viewLayout.getBackground().mutate().setAlpha(alpha);
			}
		};
		// The thread is not tied to the view's lifetime; if the overlay is replaced first, the
		// fade still runs on the detached view.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {	Thread.sleep(1000);	updateAlpha.sendMessage(new Message());
						Thread.sleep(100);	updateAlpha.sendMessage(new Message());
				} catch (InterruptedException e) {e.printStackTrace();}
			}
		}).start();
		return viewLayout;
	}

	/**
	 * 水印融合
	 * 
	 * @param photo
	 * @param view
	 * @param id
	 */
	public void photoMerger(Bitmap photo, View view, int id) {
		// When either the watermark or the photo is null nothing is merged or saved, and the
		// last-photo path is left as it was.
		if (WatermarkController.getInstance(mthis).getWatermarkBase(id) != null
				&& photo != null) {
			Bitmap watBmp = ImageUtil.viewToBitmap(view);
			// getX and getY take the rendered overlay size and the photo size, so the margins
			// count in photo pixels.
			Bitmap newBmp = ImageUtil.bmpMerger(photo, watBmp, getX(watBmp
					.getWidth(), photo.getWidth(), WatermarkController
					.getInstance(mthis).getWatermarkBase(id)), getY(watBmp
					.getHeight(), photo.getHeight(), WatermarkController
					.getInstance(mthis).getWatermarkBase(id)));
			savePhoto(WatermarkController.getInstance(mthis).getWatermarkBase(
					id).getMthis(), newBmp);
		}
	}

	/**
	 * 保存文件
	 * 
	 * @param mthis
	 * @param bmp
	 */
	public void savePhoto(Activity mthis, Bitmap bmp) {
		if (bmp != null) {
			// The file name is the current time in milliseconds, e.g. 1700000000000.jpg.
			String path = Environment.getExternalStorageDirectory()
					+ "/DCIM/Camera";
			String jpegName = System.currentTimeMillis() + ".jpg";
			// The path is recorded before writing, so delPhoto targets this file even if it has
			// not been scanned yet.
			mCamera.setLastPhoto(path + "/" + jpegName);
			ImageUtil.bmpSave(mthis, path, jpegName, bmp);
			ImageUtil.scanPhotos(mCamera.getLastPhoto(), mthis);
		}
	}

	/**
	 * Align 1 and 3 are left, 2 and 4 right; e.g. width 1000, watermark 300, margin 20 gives
	 * x = 680.
	 */
	private int getX(int watWidth, int photoWidth, WatermarkBase watBase) {
		// Any align outside 1 to 4 leaves x at 0, the left edge.
		int x = 0;
		switch (watBase.getAlign()) {
		case 1:
			x = watBase.getPhotoMarginX();
			break;
		case 2:
			x = photoWidth - watWidth - watBase.getPhotoMarginX();
			break;
		case 3:
			x = watBase.getPhotoMarginX();
			break;
		case 4:
			x = photoWidth - watWidth - watBase.getPhotoMarginX();
			break;
		}
		return x;
	}

	private int getY(int watHeight, int photoHeight, WatermarkBase watBase) {
		// Align 1 and 2 are top, 3 and 4 bottom; e.g. height 750, watermark 100, margin 20 gives y
		// = 630. Any other align leaves y at 0.
		int y = 0;
		switch (watBase.getAlign()) {
		case 1:
			y = watBase.getPhotoMarginY();
			break;
		case 2:
			y = watBase.getPhotoMarginY();
			break;
		case 3:
			y = photoHeight - watHeight - watBase.getPhotoMarginY();
			break;
		case 4:
			y = photoHeight - watHeight - watBase.getPhotoMarginY();
			break;
		}
		return y;
	}

	/**
	 * px ==> dip
	 * 
	 * @param px
	 * @return
	 */
	public int getDip(int px) {
		// A new DensityHelper is built on each call, using this activity's display metrics.
		DensityHelper density = new DensityHelper(mthis);
		return density.px2dip(px);
	}

	/**
	 * dip ==> px
	 * 
	 * @param dip
	 * @return
	 */
	public int getPx(int dip) {
		DensityHelper density = new DensityHelper(mthis);
		return density.dip2px(dip);
	}

	public int getFlashBackground(){
		// Mode 0 and any value outside 0 to 2 both show the flash-off icon.
		int bg=R.drawable.ic_camera_top_bar_flash_off_normal;
		switch (SysParam.getCameraFlash()) {
			case 0:// off
				bg = R.drawable.ic_camera_top_bar_flash_off_normal;
				break;
			case 1:// on
				bg = R.drawable.ic_camera_top_bar_flash_torch_normal;
				break;
			case 2:// auto
				bg = R.drawable.ic_camera_top_bar_flash_auto_normal;
				break;
		}
		return bg;
	}
	public void editFlashId() {
		// Cycles 0, 1, 2 and wraps back to 0 (2 + 1 = 3 becomes 0), then updates the in-memory
		// value, the saved value and the camera in that order.
		int flashId = SysParam.getCameraFlash();
		flashId++;
		if (flashId > 2) {
			flashId = 0;
		}
		SysParam.setCameraFlash(flashId);
		SysParam.saveCameraFlash(mthis, flashId);
		mCamera.setFlashParam(flashId);
	}

	/**
	 * Fades both bars with 0.3 and 300 ms and disables the menu and shutter so no second capture
	 * or style change starts mid-shot.
	 */
	public void layoutAlphaON() {
		RelativeLayout layoutBottom = (RelativeLayout) mthis
				.findViewById(R.id.layoutBottom);
		AnimationHelper.viewAlphaOn(layoutBottom, 0.3f, 300);
		RelativeLayout layoutTop = (RelativeLayout) mthis
				.findViewById(R.id.layoutTop);
		AnimationHelper.viewAlphaOn(layoutTop, 0.3f, 300);
		Button menu = (Button) mthis.findViewById(R.id.yzBut);
		Button photoImgBtn = (Button) mthis.findViewById(R.id.startBut);
		menu.setEnabled(false);
		photoImgBtn.setEnabled(false);
	}

	/**
	 * Undoes layoutAlphaON with a 200 ms fade and re-enables the menu and shutter.
	 */
	public void layoutAlphaOFF() {
		RelativeLayout layoutBottom = (RelativeLayout) mthis
				.findViewById(R.id.layoutBottom);
		AnimationHelper.viewAlphaOff(layoutBottom, 0.3f, 200);
		RelativeLayout layoutTop = (RelativeLayout) mthis
				.findViewById(R.id.layoutTop);
		AnimationHelper.viewAlphaOff(layoutTop, 0.3f, 200);
		Button menu = (Button) mthis.findViewById(R.id.yzBut);
		Button photoImgBtn = (Button) mthis.findViewById(R.id.startBut);
		menu.setEnabled(true);
		photoImgBtn.setEnabled(true);
	}
}
