package com.example.tools.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.example.tools.help.Tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads an image into the app's folder on a background thread and shows it.
 */
public class ImageDownloader {

	/**
	 * Called on the UI thread after the image is shown.
	 */
	public interface IdownloadAsyncCallBack {
		void getCallBackImage(Bitmap bitmap, ImageView imageView);
	}

	private final Activity activity;
	private final String dir;

	/**
	 * @param dir folder under the system path, starting and ending with '/'
	 */
	public ImageDownloader(Activity activity, String dir) {
		this.activity = activity;
		this.dir = dir;
	}

	/**
	 * Downloads url to the system path + dir + file name, then shows it in imageView and calls
	 * cb; on failure shows a tip instead.
	 */
	public void downloadAsync(final String url, final ImageView imageView,
			final IdownloadAsyncCallBack cb) {
		// The download runs off the UI thread; network calls are not allowed on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = download(url);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On failure cb is not called; only the tip shows.
						if (bmp == null) {
							Tools.showTip(activity, "图片下载失败");
							return;
						}
						imageView.setImageBitmap(bmp);
						// cb runs after the image is set, so it sees the shown image.
						cb.getCallBackImage(bmp, imageView);
					}
				});
			}
		}).start();
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			// Named by the URL's last segment, query included; different URLs ending in the same
			// name overwrite each other.
			File file = new File(Tools.getSysPath(activity) + dir
					+ Tools.getFileName(url));
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Each limit is 20 s for connecting and 20 s per read, not for the whole download.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			// Any status other than 200 counts as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = conn.getInputStream()) {
				// A repeated download overwrites the saved file.
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			// Null when the data is not an image; the file still stays on disk.
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early return on a bad status.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
