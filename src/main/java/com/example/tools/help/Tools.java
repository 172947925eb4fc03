package com.example.tools.help;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Vibrator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Small shared helpers: tips, vibration, paths, colors, files and the WebView setup.
 */
public class Tools {

	/**
	 * 显示一个短提示
	 */
	public static void showTip(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Vibrates for about 100 ms; does nothing when the device has no vibrator.
	 */
	public static void onVibrator(Context context) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(100);
		}
	}

	/**
	 * Bitmap ==> Drawable
	 */
	public static Drawable bmpToDrawAble(Bitmap bmp) {
		return new BitmapDrawable(bmp);
	}

	/**
	 * Percent-encodes spaces and non-ASCII characters as UTF-8; every other character is kept,
	 * so an already valid URL is returned unchanged.
	 */
	public static String urlFormat(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Handled apart because URLEncoder would turn a space into "+".
			if (c == ' ') {
				sb.append("%20");
			} else if (c > 127) {
				int end = i + 1;
				// A surrogate pair is encoded together, since half of it cannot be encoded as
				// UTF-8; "é" gives %C3%A9.
				if (Character.isHighSurrogate(c) && end < url.length()
						&& Character.isLowSurrogate(url.charAt(end))) {
					end++;
				}
				try {
					sb.append(URLEncoder.encode(url.substring(i, end), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// Every Java runtime supports UTF-8; this catch only satisfies the checked
					// exception.
					sb.append(url, i, end);
				}
				// The loop's i++ then moves to end, past a surrogate pair.
				i = end - 1;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The part of the path after the last '/'.
	 */
	public static String getFileName(String path) {
		// "a/b/c.png" gives "c.png"; without '/' the whole path is returned, and a trailing '/'
		// gives an empty string.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * "#RRGGBB" ==> color int
	 */
	public static int getColor(String color) {
		// Also takes "#AARRGGBB" and color names; other input throws IllegalArgumentException.
		return Color.parseColor(color);
	}

	/**
	 * Opens links inside the WebView, enables JavaScript and loads the url.
	 */
	public static void setWebView(Activity activity, WebView webView, String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				// Returning true after loadUrl keeps every clicked link inside this WebView.
				view.loadUrl(link);
				return true;
			}
		});
		webView.loadUrl(url);
	}

	/**
	 * Copies the file at srcPath to dir/name, creating dir.
	 */
	public static void copyFile(String srcPath, String dir, String name)
			throws IOException {
		File dirFile = new File(dir);
		// The result is ignored; when dir cannot be made, the copy below throws.
		dirFile.mkdirs();
		Files.copy(new File(srcPath).toPath(), new File(dirFile, name).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * 是否有SD卡
	 */
	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * The SD card root when mounted, else the app's files folder.
	 */
	public static String getSysPath(Context context) {
		// Checked on every call, so the root can change between calls when the card is mounted or
		// removed.
		if (hasSdCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return context.getFilesDir().getAbsolutePath();
	}
}
