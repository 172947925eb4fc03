package com.eltalor.gxphoto.help;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

public class ViewUtil {

	/** The field takes at most max characters. */
	public static void editMaxSize(Activity mthis, EditText edit, int max) {
		// Replaces any filters already on the field; length counts UTF-16 chars.
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
	}
}
