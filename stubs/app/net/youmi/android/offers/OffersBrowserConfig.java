// Stand-in for the Youmi SDK's offers browser settings: only keeps the values.
package net.youmi.android.offers;

public class OffersBrowserConfig {

	static volatile String titleText;
	static volatile int titleBackgroundColor;

	public static void setBrowserTitleText(String text) {
		titleText = text;
	}

	public static void setBrowserTitleBackgroundColor(int color) {
		titleBackgroundColor = color;
	}
}
