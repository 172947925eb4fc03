/*
 * Activity base for choosing a single picture by camera or gallery, with an optional system crop.
 * It extends BaseActivity directly, so it does no points handling. cameraGet and albumGet clear
 * imgpath and launch a request. onActivityResult decodes the answer into b. Once an image is
 * ready, it is compressed, written to imgpath, and the subclass is told through
 * onActivityResultCamera followed by selPicCallback. dealPhoto shows the two choices in a dialog.
 */
package com.eltalor.gxphoto.help;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.eltalor.kiss.activity.BaseActivity;
import com.example.tools.help.Tools;
import com.example.tools.image.SysPhotoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseCameraOpen extends BaseActivity {
	
	/**
	 * 选择图片回调处理
	 */
	public abstract void selPicCallback() ;
	

	/** 提交结果 */
	protected String result = "";
	/** 值 */
	protected Map<String, String> values = new HashMap<String, String>();
	String BOUNDARY = UUID.randomUUID().toString();
	String PREFIX = "--", LINEND = "\r\n";
	String MULTIPART_FROM_DATA = "multipart/form-data";
	String CHARSET = "UTF-8";
	/** 选择图片相关* */
	Bitmap b;
	public static final int ALBUM_PICTURE = 7;
	public static String CAMERA_IMG = "/sdcard/";
	public static final int TAKE_PICTURE = 6;
	public static final int CUT_PICTURE = 8;

	protected String imgpath = "";

	/**
	 * Set this to true to have camera shots cropped; the image is then stored only after the crop
	 * result comes back.
	 */
	protected boolean isNeedCut = false;
	private int picnum = 1;
	
	
	public int getPicnum() {
		return picnum;
	}

	public void setPicnum(int picnum) {
		this.picnum = picnum;
	}

	
	public boolean isNeedCut() {
		return isNeedCut;
	}

	/** 是否需要剪切 */
	public void setNeedCut(boolean isNeedCut) {
		this.isNeedCut = isNeedCut;
	}


	/** 压缩并保存图片 */
	public void SaveStream(Bitmap bitmap, String fileName) {
		SaveStream(toStream(bitmap, true), fileName);
	}

	/** 保存stream */
	public void SaveStream(byte[] bytes, String fileName) {
		if (bytes != null) {
			try (FileOutputStream fout = new FileOutputStream(fileName)) {
				fout.write(bytes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 转化byte */
	public byte[] toStream(Bitmap bitmap, boolean isCompress) {
		// Quality 50 JPEG either way, since Bitmap2Bytes uses identical settings; a null bitmap is
		// not allowed.
		byte[] bytes = null;
		if (isCompress) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
			bytes = baos.toByteArray();
		} else {
			bytes = Bitmap2Bytes(bitmap);
		}
		return bytes;
	}

	/**
	 * The result code is ignored except for being passed to onActivityResultCamera, so a cancelled
	 * capture still tries to decode. Field b carries over from earlier requests.
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		
		boolean hasimgcallback = false;
		switch (requestCode) {
		// 点击取景的确定
		case TAKE_PICTURE:
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 3;
			b = BitmapFactory.decodeFile(imgpath, opts);
			// Fallback when imgpath gives no bitmap: the most recently modified DCIM file is
			// copied, then imgpath is decoded again. If listFiles gives null or an empty array,
			// the exception is caught and b remains null.
			if (b == null) {
				try {
					//枚举所有文件
					File file = new File("/sdcard/DCIM/100ANDRO/");
					File[] fs = file.listFiles();
					File maxFile = fs[0];
					for (File f : fs) {
						if (f.lastModified() > maxFile.lastModified()) {
							maxFile = f;
						}
					}
					Tools.copyFile(maxFile.getAbsolutePath(), CAMERA_IMG,
							"upload.jpg");
					b = BitmapFactory.decodeFile(imgpath, opts);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (b != null) {
				//需要剪切的时候，用系统自带裁剪功能
				cut:
				if (isNeedCut) {
					//调用系统中自带的图片剪裁功能
					File mFile;
					Intent intent;
					// A failure while creating the File or Intent marks the image as ready and
					// exits the labelled block without cropping.
					try {
						mFile = new File(imgpath);
						intent = new Intent("com.android.camera.action.CROP");
					} catch (Exception e) {
						hasimgcallback = true;
						e.printStackTrace();
						break cut;
					}
					//根据不同的路径
					try {
						// Each crop component is tried only if the one before it threw on start. A
						// first-try success leaves hasimgcallback false, deferring the save to
						// CUT_PICTURE. Any failure sets it, so the uncropped image is stored now
						// even if a fallback crop later starts.
						toCut(intent, mFile, "com.cooliris.media","com.cooliris.media.CropImage");
					} catch (Exception e) {
						hasimgcallback = true;
						try {
							toCut(intent, mFile, "com.android.gallery","com.android.gallery.ui.CropImage");
						} catch (Exception e1) {
							try {
								toCut(intent, mFile,"com.google.android.gallery3d","com.cooliris.media.CropImage");
							} catch (Exception e2) {
								try {
									toCut(intent, mFile, "com.htc.album","com.htc.album.TabPluginDevice.CropImage");
								} catch (Exception e3) {
								}
							}
						}
					}
				} else {
					hasimgcallback = true;
				}

				// Wider-than-tall results are rotated 90 degrees; for example, 1600x1200 becomes
				// 1200x1600. This happens even when a crop was launched.
				if (b.getWidth() > b.getHeight()) {
					// 创建矩阵对象
					Matrix matrix = new Matrix();
					// 指定旋转角度
					matrix.postRotate(90);
					b = Bitmap.createBitmap(b, 0, 0,
							b.getWidth(), b.getHeight(), matrix,true);
				}

			}

			break;
		case ALBUM_PICTURE:
			if (data != null) {
				// The content URI is mapped to a path through SysPhotoUtil. The sample size of 2
				// with ARGB_4444 turns a 2000x1500 image into roughly 1000x750 at two bytes per
				// pixel.
				String filepath = SysPhotoUtil.getPath(this, data.getData());
				BitmapFactory.Options opts2 = new BitmapFactory.Options();
				opts2.inPreferredConfig = Bitmap.Config.ARGB_4444;
				opts2.inPurgeable = true;
				opts2.inInputShareable = true;
				opts2.inSampleSize = 2;
				b = BitmapFactory.decodeFile(filepath, opts2);

				hasimgcallback = true;

			}
			break;
		case CUT_PICTURE:
			if (data != null) {
				Bundle extras = data.getExtras();
				// The cropped bitmap, 350x350 as requested by toCut, comes back in the "data"
				// extra.
				if (extras != null && extras.get("data") != null) {
					b = (Bitmap) data.getExtras().get("data");
					hasimgcallback = true;
				}
			}
			break;

		default:
			break;
		}

		// Saving comes first, so both callbacks find the finished file at imgpath as well as the
		// bitmap from getB().
		if (b != null && hasimgcallback) {
			byte[] mIconBytes = toStream(b, true);
			// 保存自定义文件夹
			SaveStream(mIconBytes, imgpath);
			onActivityResultCamera(requestCode,responseCode,data);
			//回调处理拍照照片
			selPicCallback();
		}
	 
	}

	/** 剪切 * */
	private void toCut(Intent intent, File mFile, String className,String liteClassName) {
		// Asks the named crop component for a square 350x350 result returned inline. If the
		// component is not installed, the start throws, which drives the caller's fallbacks.
		intent.setClassName(className, liteClassName);
		intent.setData(Uri.fromFile(mFile));
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 350);
		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CUT_PICTURE);

	}

	/** 拍照照片 */
	public void cameraGet() {
		// Deleting the previous file ensures imgpath decodes only when the camera has actually
		// written a new one.
		imgpath = Tools.getSysPath(mthis) + "/upload.jpg";
		File mfile = new File(imgpath);
		mfile.delete();
		// 点击拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(imgpath)));
		startActivityForResult(intent, TAKE_PICTURE);

	}


	/** 选择照片 * */
	public void albumGet() {
		imgpath = Tools.getSysPath(mthis) + "/upload.jpg";
		File mfile = new File(imgpath);
		mfile.delete();
		Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
		mIntent.addCategory(Intent.CATEGORY_OPENABLE);
		mIntent.setType("image/*");
		startActivityForResult(mIntent, ALBUM_PICTURE);

	}
 

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}


	/**
	 * Convert Bitmap to byte array which is easy to transfer.
	 */
	protected byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		return baos.toByteArray();
	}

	public Bitmap getB() {
		return b;
	}

	ProgressDialog progressDialog;

	String uploadUrl;

	private String imageUrl;

	public String getResult() {
		return result;
	}

	/**
	 * Activity返回
	 */
	protected void onActivityResultCamera(int requestCode, int resultCode,Intent data) {
		// 重写自身Activity的AcitivtyRestul返回值
		
	}

	/**
	 * 处理照片
	 */
	public void dealPhoto(View view) {
      //照相
		String[] menu = {"从相册选择","拍照上传"};
		new AlertDialog.Builder(mthis)
				.setTitle("请选择上传方式")
				.setItems(
						menu,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == 0) {
									// 相册选择图片上传
									albumGet();
								} else if (which == 1) {
									// 拍照上传
									cameraGet();
								}
							}
						}).create().show();

	}

}
