package com.example.tools.help;

import android.view.View;

/**
 * View animations whose final values stay on the view.
 */
public class AnimationHelper {

	/**
	 * Slides the view down by px when it is in place, or back to 0 when it is already moved;
	 * the state is the view's translationY.
	 */
	public static void viewUpDownMobile(View v, int px) {
		// An exact compare with 0: a view stopped mid-slide counts as moved and returns to 0. With
		// px 200, calls alternate 200, 0, 200.
		float to = v.getTranslationY() == 0 ? px : 0;
		v.animate().translationY(to).setDuration(300).start();
	}

	/**
	 * Fades the view to alpha and keeps it there.
	 */
	public static void viewAlphaOn(View v, float alpha, long ms) {
		// A later fade on the same view takes over from one still running.
		v.animate().alpha(alpha).setDuration(ms).start();
	}

	/**
	 * Fades the view back to full opacity.
	 */
	public static void viewAlphaOff(View v, float alpha, long ms) {
		v.animate().alpha(1f).setDuration(ms).start();
	}
}
