/*
 * Turns the "uri" extra into a file path through SysPhotoUtil and shows that file as a bitmap in a
 * single image view.
 */
package com.eltalor.camera.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.eltalor.gxphoto.R;
import com.eltalor.kiss.activity.BaseActivity;
import com.example.tools.image.ImageUtil;
import com.example.tools.image.SysPhotoUtil;

/**
 * Shows the picture of the "uri" extra.
 */
public class PhotoViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_view);
		// The extra is passed to Uri.parse without a null check, so a caller must always set
		// "uri".
		String path = SysPhotoUtil.getPath(this, Uri.parse(getIntent().getStringExtra("uri")));
		ImageView img = (ImageView) findViewById(R.id.photo_view_img);
		// The picture is decoded from the resolved path, not read through the uri.
		img.setImageBitmap(ImageUtil.bmpFromLocal(path));
	}
}
