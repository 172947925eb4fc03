package com.example.tools.help;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App information from the PackageManager.
 */
public class AppUtil {

	/**
	 * The manifest's versionCode, or 0 when the package is not found.
	 */
	public static int getLocalVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 marks the failure; callers cannot tell it from a real code of 0.
			return 0;
		}
	}
}
