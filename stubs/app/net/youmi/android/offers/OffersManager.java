// Stand-in for the Youmi SDK's offers wall: shows nothing and awards nothing.
package net.youmi.android.offers;

import android.content.Context;

public class OffersManager {

	private static OffersManager instance;

	private OffersManager() {
	}

	public static synchronized OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager();
		}
		return instance;
	}

	public void showOffersWall() {
	}

	public void onAppLaunch() {
	}

	public void onAppExit() {
	}
}
