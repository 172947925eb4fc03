package com.example.tools.help;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Opens the camera, previews it on a SurfaceView and takes pictures.
 */
public class CameraHelper {

	/**
	 * Receives the taken photo; it is null when the picture could not be decoded.
	 */
	public interface ICameraCallBack {
		void getCameraPhoto(Bitmap photo);
	}

	private Camera camera;
	/**
	 * Index passed to Camera.open; cameraExchange flips it between 0 and 1.
	 */
	private int cameraId = 0;
	private final SurfaceHolder holder;
	private String lastPhoto;

	public CameraHelper(Activity activity, SurfaceView surfaceView) {
		holder = surfaceView.getHolder();
		// Needed by the old Camera API on early Android versions; later versions ignore it.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder h) {
				// Tries again once the surface exists, as the constructor's try can fail before
				// that; errors stay inside startPreview.
				startPreview();
			}

			@Override
			public void surfaceChanged(SurfaceHolder h, int format, int width,
					int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder h) {
				// Only stops the preview; the camera stays open until clear().
				if (camera != null) {
					camera.stopPreview();
				}
			}
		});
		try {
			// Camera.open() opens the first back-facing camera and returns null when there is
			// none; a null camera makes every method return early.
			camera = Camera.getNumberOfCameras() > 1 ? Camera.open(cameraId)
					: Camera.open();
		} catch (RuntimeException e) {
			// Opening fails when the camera is busy or not permitted; camera then stays null.
			e.printStackTrace();
		}
		// The surface callbacks may never come (e.g. under Robolectric), so try right away too.
		startPreview();
	}

	private void startPreview() {
		if (camera == null) {
			return;
		}
		try {
			// The display must be set before the preview starts.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拍照; the preview is restarted before the callback gets the photo.
	 */
	public void startButton(final ICameraCallBack cb) {
		if (camera == null) {
			return;
		}
		try {
			// Throws while an earlier picture is still in progress; that shot is dropped.
			camera.takePicture(null, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera c) {
					Bitmap bmp = data == null ? null : BitmapFactory
							.decodeByteArray(data, 0, data.length);
					// The preview stops after a picture, so it is restarted before the callback
					// runs.
					startPreview();
					cb.getCameraPhoto(bmp);
				}
			});
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 闪光灯: 0 off, 1 torch, 2 auto.
	 */
	public void setFlashParam(int mode) {
		if (camera == null) {
			return;
		}
		try {
			Camera.Parameters params = camera.getParameters();
			switch (mode) {
			case 1:
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				break;
			case 2:
				params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				break;
			// Any mode other than 1 or 2 turns the flash off.
			default:
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				break;
			}
			camera.setParameters(params);
		} catch (RuntimeException e) {
			// The camera has no flash or refuses the mode.
			e.printStackTrace();
		}
	}

	/**
	 * 切换前后摄像头
	 */
	public void cameraExchange(Activity activity) {
		if (Camera.getNumberOfCameras() < 2) {
			Tools.showTip(activity, "没有前置摄像头");
			return;
		}
		// The held camera is released before another one is opened.
		clear();
		// Toggles only between 0 and 1, even with more than two cameras.
		cameraId = cameraId == 0 ? 1 : 0;
		try {
			// When opening fails, camera stays null after clear and later calls do nothing.
			camera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		startPreview();
	}

	/**
	 * 自动对焦
	 */
	public void autoFocus() {
		if (camera == null) {
			return;
		}
		try {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera c) {
				}
			});
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the preview and releases the camera; safe to call more than once.
	 */
	public void clear() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// A released camera cannot be used again, so the field is cleared and later calls
			// return early.
			camera = null;
		}
	}

	public void setLastPhoto(String lastPhoto) {
		this.lastPhoto = lastPhoto;
	}

	public String getLastPhoto() {
		return lastPhoto;
	}
}
