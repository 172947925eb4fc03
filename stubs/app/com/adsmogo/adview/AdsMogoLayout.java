// Stand-in for the AdsMogo banner view: an empty FrameLayout that shows no ad.
package com.adsmogo.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdsMogoLayout extends FrameLayout {

	public AdsMogoLayout(Context context) {
		super(context);
	}

	public AdsMogoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void refreshAd() {
	}
}
