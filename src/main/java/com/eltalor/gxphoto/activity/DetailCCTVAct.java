package com.eltalor.gxphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltalor.gxphoto.R;
import com.eltalor.gxphoto.help.BaseCamera;
import com.eltalor.gxphoto.help.BaseWebView;
import com.eltalor.gxphoto.help.GxService;
import com.eltalor.gxphoto.help.JfUtil;
import com.example.tools.help.Tools;
import com.example.tools.image.ImageUtil;

public class DetailCCTVAct extends BaseCamera{
	
	private EditText edit1;
	private ImageView imgUser;
	private String gxId,imgName,imgUrl;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_cctv);
		gxId = getIntent().getStringExtra("id");
		String title = getIntent().getStringExtra("title");
		GxService.setTitle(this, title);
		
		edit1 = (EditText) findViewById(R.id.edit_name);
		Button but_test = (Button) findViewById(R.id.but_submit);
		but_test.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but));
				// Submit requires a non-blank name and an imgpath longer than 2 characters.
				// Tapping the photo resets imgpath to "", so a new pick is needed after each tap.
				if(edit1.getText().toString().trim().length()>0 && imgpath.length() > 2){
					loading();
					String name = edit1.getText().toString().trim();
					
					// The second entry is empty because this layout has only one text field.
					String[] parStr = {name,""};
					// When JF_OPEN is set, the post runs only if isJfOk passes. Otherwise the
					// dialog is shown, and the progress dialog started by loading() is cancelled
					// so it does not stay on screen.
					if(JfUtil.JF_OPEN){
						if(JfUtil.isJfOk(mthis)){
							start(parStr);
						}else{
							JfUtil.showJfDialog(mthis);
							mProgressDialog.cancel();
						}
					}else{
						start(parStr);
					}
				}else{
					Tools.showTip(DetailCCTVAct.this, "内容，图片不能为空");
				}
			}
		});
		
		imgUser = (ImageView) findViewById(R.id.img_photo);
		imgUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the path and preview before dealPhoto means a pick that yields nothing
				// leaves the form in the empty state that submit rejects.
				imgpath = "";
				imgUser.setImageBitmap(null);
				dealPhoto(imgUser);
			}
		});
		
		imgName = "gx" + gxId + ".jpg";
		Bitmap bmp = ImageUtil.bmpFromAssets(mthis, imgName);
		ImageView imgShow = (ImageView) findViewById(R.id.img_gx);
		imgShow.setImageBitmap(bmp);
		imgShow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = "file:///android_asset/" + imgName;
				Intent it = new Intent(mthis, BaseWebView.class);
				it.putExtra("url", url);
				it.putExtra("title", getString(R.string.head_title));
				startActivity(it);
			}
		});
		
	}
	
	private void start(final String[] parStr){
		new Thread(){
			public void run() {
				// gxId is parsed here as the numeric argument to post, so the id extra must be an
				// integer string.
				imgUrl = GxService.post(mthis,parStr,"zji_image",imgpath,Integer.parseInt(gxId));
				try {
					if (imgUrl != null && imgUrl.contains("http://")) {
						Intent it = new Intent(mthis, DownImgAct.class);
						it.putExtra("url", imgUrl);
						startActivity(it);
						mthis.runOnUiThread(new Runnable() {
							public void run() {
								// Only the name is cleared. imgpath keeps the last photo, so
								// resubmitting reuses it.
								edit1.setText("");
								mProgressDialog.cancel();
							}
						});

					} else {
						mthis.runOnUiThread(new Runnable() {
							public void run() {
								mProgressDialog.cancel();
								Tools.showTip(mthis, "网络连接失败请检查网络");
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Decodes the file at imgpath into the preview. If decoding returns null, imgpath is reset to
	 * "" so submit rejects it.
	 */
	public void selPicCallback(){
		Bitmap bmp = ImageUtil.bmpFromLocal(imgpath);
		if(bmp != null){
			imgUser.setImageBitmap(bmp);
		}else{
			imgpath = "";
		}
	}

}
