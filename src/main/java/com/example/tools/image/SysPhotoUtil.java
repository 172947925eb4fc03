package com.example.tools.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked photo's Uri into a file path.
 */
public class SysPhotoUtil {

	/**
	 * The file path of a "file" or "content" Uri; null when it cannot be found.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file Uri already carries the path.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			// Only the DATA column is requested. A provider without it reports index -1, which the
			// check below turns into null.
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					if (index >= 0) {
						return cursor.getString(index);
					}
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				// This runs on every exit, including the return inside the try.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}
}
