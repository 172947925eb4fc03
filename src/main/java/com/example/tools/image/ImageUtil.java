package com.example.tools.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads, merges and saves bitmaps.
 */
public class ImageUtil {

	/**
	 * Decodes an image from the assets; null when it is absent or unreadable.
	 */
	public static Bitmap bmpFromAssets(Context context, String name) {
		// The stream is closed on every path, and an undecodable asset comes back as null from
		// decodeStream, so callers get null both for a missing asset and for bad data.
		try (InputStream in = context.getAssets().open(name)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Decodes a local image file; null when the path is empty or the file is missing or
	 * unreadable.
	 */
	public static Bitmap bmpFromLocal(String path) {
		// A directory, a missing file or an empty path all return null before decodeFile is
		// reached.
		if (path == null || path.length() == 0 || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Saves the bitmap into the photo album (DCIM/Camera), lets the media scanner see it and
	 * returns its path.
	 */
	public static String bmpSaveToSysPhoto(Activity activity, Bitmap bmp) {
		String dir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
				+ "/Camera";
		// Names are the current millisecond, so two saves within the same millisecond write to one
		// file and the later replaces the earlier.
		String name = System.currentTimeMillis() + ".jpg";
		bmpSave(activity, dir, name, bmp);
		String path = new File(dir, name).getAbsolutePath();
		// The scan comes after bmpSave has closed the stream, so the scanner reads the complete
		// JPEG.
		scanPhotos(path, activity);
		return path;
	}

	/**
	 * Draws the view into a new bitmap of its size, measuring and laying it out first when it
	 * has no size yet.
	 */
	public static Bitmap viewToBitmap(View view) {
		// A view that was never laid out reports 0x0. Measuring with UNSPECIFIED lets it take the
		// size it asks for.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			int spec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			view.measure(spec, spec);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		// Bitmap.createBitmap throws for a zero width or height, so each side is at least 1 pixel.
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()),
				Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}

	/**
	 * A new bitmap of the photo's size: the photo with the mark drawn at x,y.
	 */
	public static Bitmap bmpMerger(Bitmap photo, Bitmap mark, int x, int y) {
		Bitmap bmp = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// The photo is drawn first so the mark lies on top. x,y is the mark's top-left corner, and
		// any part beyond the photo is clipped.
		canvas.drawBitmap(photo, 0, 0, null);
		canvas.drawBitmap(mark, x, y, null);
		return bmp;
	}

	/**
	 * Saves the bitmap as a JPEG (quality 90) in dir/name, creating dir.
	 */
	public static void bmpSave(Activity activity, String dir, String name,
			Bitmap bmp) {
		File dirFile = new File(dir);
		// The result of mkdirs is ignored, which is fine when dir already exists. If dir cannot be
		// made, the write below fails with an IOException that is only logged.
		dirFile.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dirFile, name))) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the media scanner to add the file to the gallery.
	 */
	public static void scanPhotos(String path, Context context) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null,
				null);
	}

	/**
	 * The level images are read as plain images; no decryption is written.
	 */
	public static Bitmap bmpFromAssetsEncrypt(Context context, String name) {
		return bmpFromAssets(context, name);
	}
}
