package com.example.tools.help;

import android.content.Context;

/**
 * dip <==> px with the display density.
 */
public class DensityHelper {
	private final float density;

	public DensityHelper(Context context) {
		// Read once; with density 2.75, dip 10 gives 27.5, rounded to 28 px.
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * dip ==> px, rounded to the nearest pixel (also for negative values).
	 */
	public int dip2px(float dip) {
		return Math.round(dip * density);
	}

	/**
	 * px ==> dip, rounded to the nearest dip (also for negative values).
	 */
	public int px2dip(float px) {
		return Math.round(px / density);
	}
}
