/*
 * Builds the five watermark styles once, in a fixed order, into a static list and hands them out
 * by index. The first getInstance call's Activity is given to every style; later calls ignore
 * their argument and return the same controller.
 */
package com.eltalor.camera.activity.help;

import android.app.Activity;

import com.eltalor.camera.bean.DateBean;
import com.eltalor.camera.bean.DcyyBean;
import com.eltalor.camera.bean.SfqmBean;
import com.eltalor.camera.bean.SjzgBean;
import com.eltalor.camera.bean.WatermarkBase;
import com.eltalor.camera.bean.YbqmBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The watermark styles, built once; a style's index is its place in the picker.
 */
public class WatermarkController {
	private static WatermarkController instance;
	/**
	 * The list is public and static, so it lives apart from the controller; index 0 is DateBean
	 * and 4 is YbqmBean.
	 */
	public static List<WatermarkBase> watermarkBaseList = new ArrayList<WatermarkBase>();

	private WatermarkController(Activity mthis) {
		watermarkBaseList.add(new DateBean(mthis));
		watermarkBaseList.add(new DcyyBean(mthis));
		watermarkBaseList.add(new SjzgBean(mthis));
		watermarkBaseList.add(new SfqmBean(mthis));
		watermarkBaseList.add(new YbqmBean(mthis));
	}

	public static WatermarkController getInstance(Activity mthis) {
		if (instance == null) {
			instance = new WatermarkController(mthis);
		}
		return instance;
	}

	/**
	 * id must be 0 to 4, or the list throws IndexOutOfBoundsException.
	 */
	public WatermarkBase getWatermarkBase(int id) {
		return watermarkBaseList.get(id);
	}
}
