package com.eltalor.kiss.util;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtil {

	/**
	 * A dialog with the message and an OK button that only closes it.
	 */
	public void showTipDialog(Activity mthis, String msg) {
		// Needs an Activity that still has a window; an application context cannot show it.
		new AlertDialog.Builder(mthis).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", null).show();
	}
}
