package com.eltalor.camera.util;

import android.os.SystemClock;

public class ClickTimeUtil {
	/**
	 * One timestamp shared by every caller.
	 */
	private static long lastClickTime;

	/** True when called again within half a second of the last call. */
	public static boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		boolean fast = time - lastClickTime < 500;
		// Updated on fast calls too, so taps kept under 500 ms apart keep returning true.
		lastClickTime = time;
		return fast;
	}
}
