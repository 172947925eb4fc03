package com.eltalor.camera.system;

import android.app.Activity;

import com.example.tools.help.SharedUtil;

/**
 * Camera settings: the flash mode in memory, and the saved flash and watermark texts.
 */
public class SysParam {
	/** The saved key keeps its stored spelling. */
	public static final String key_cameraFlash = "key_cameraFalsh";
	/** 0 off, 1 torch, 2 auto */
	private static int cameraFlash = 0;

	public static int getCameraFlash() {
		return cameraFlash;
	}

	public static void setCameraFlash(int flash) {
		cameraFlash = flash;
	}

	public static void saveCameraFlash(Activity mthis, int flash) {
		SharedUtil.setPreferInt(mthis, key_cameraFlash, flash);
	}

	/** The title saved for the style at index vid, null when never saved. */
	public static String getWatTitle(Activity mthis, int vid) {
		// The key is the prefix plus the index: style 2 uses key_watTitle2.
		return SharedUtil.getPreferString(mthis, "key_watTitle" + vid, null);
	}

	public static void saveWatTitle(Activity mthis, int vid, String title) {
		// Saving null removes the key, so getWatTitle returns null again.
		SharedUtil.setPreferString(mthis, "key_watTitle" + vid, title);
	}

	/** The name saved for the style at index vid, null when never saved. */
	public static String getWatName(Activity mthis, int vid) {
		// Same keying as titles: style 2 uses key_watName2.
		return SharedUtil.getPreferString(mthis, "key_watName" + vid, null);
	}

	public static void saveWatName(Activity mthis, int vid, String name) {
		SharedUtil.setPreferString(mthis, "key_watName" + vid, name);
	}
}
