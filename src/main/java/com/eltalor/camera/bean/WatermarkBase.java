/*
 * Holds one watermark style's settings, with plain getters and setters that do no checks or
 * conversions. Every field starts at Java's default (0 or null) except ftTxtName, which starts
 * true. txtNameBackground can be set but has no getter in this class.
 */
package com.eltalor.camera.bean;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * What a watermark style holds: its texts and fonts, its layout and thumbnail, and where it sits
 * on the screen (params) and on the photo (align 1 top left, 2 top right, 3 bottom left, 4 bottom
 * right, with the margins).
 */
public class WatermarkBase {
	/**
	 * The Activity the style was built with; WatermarkController passes the same one to every
	 * style.
	 */
	private Activity mthis;
	/**
	 * Together with photoMarginY, this is the offset from the photo corner that align picks.
	 */
	private int photoMarginX;
	private int photoMarginY;
	private String txtTitleFont;
	private String txtNameFont;
	private String txtNameBackground;
	private int viewLayout;
	/**
	 * Expected to be 1 to 4; any other value is stored as given.
	 */
	private int align;
	private int itemPhoto;
	/**
	 * The title text; SysParam keeps edited titles under a key made from the style's index.
	 */
	private String txtTitle;
	private String txtName;
	/** Whether an edited name is turned into traditional characters. */
	private boolean ftTxtName = true;
	/**
	 * Where the watermark sits on the screen; it stays null until setParams is called.
	 */
	private RelativeLayout.LayoutParams params;

	public Activity getMthis() {
		return mthis;
	}

	public void setMthis(Activity mthis) {
		this.mthis = mthis;
	}

	public int getPhotoMarginX() {
		return photoMarginX;
	}

	public void setPhotoMarginX(int photoMarginX) {
		this.photoMarginX = photoMarginX;
	}

	public int getPhotoMarginY() {
		return photoMarginY;
	}

	public void setPhotoMarginY(int photoMarginY) {
		this.photoMarginY = photoMarginY;
	}

	public String getTxtTitleFont() {
		return txtTitleFont;
	}

	public void setTxtTitleFont(String txtTitleFont) {
		this.txtTitleFont = txtTitleFont;
	}

	public String getTxtNameFont() {
		return txtNameFont;
	}

	public void setTxtNameFont(String txtNameFont) {
		this.txtNameFont = txtNameFont;
	}

	public void setTxtNameBackground(String txtNameBackground) {
		this.txtNameBackground = txtNameBackground;
	}

	public int getViewLayout() {
		return viewLayout;
	}

	public void setViewLayout(int viewLayout) {
		this.viewLayout = viewLayout;
	}

	public int getAlign() {
		return align;
	}

	public void setAlign(int align) {
		this.align = align;
	}

	public int getItemPhoto() {
		return itemPhoto;
	}

	public void setItemPhoto(int itemPhoto) {
		this.itemPhoto = itemPhoto;
	}

	public String getTxtTitle() {
		return txtTitle;
	}

	public void setTxtTitle(String txtTitle) {
		this.txtTitle = txtTitle;
	}

	public String getTxtName() {
		return txtName;
	}

	public void setTxtName(String txtName) {
		this.txtName = txtName;
	}

	public boolean isFtTxtName() {
		return ftTxtName;
	}

	public void setFtTxtName(boolean ftTxtName) {
		this.ftTxtName = ftTxtName;
	}

	public RelativeLayout.LayoutParams getParams() {
		return params;
	}

	public void setParams(RelativeLayout.LayoutParams params) {
		this.params = params;
	}
}
