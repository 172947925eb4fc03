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

public class DetailCardAct extends BaseCamera{
	
	private EditText edit1,edit2;
	private ImageView imgUser;
	private String gxId,imgName,imgUrl;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_card);
		gxId = getIntent().getStringExtra("id");
		String title = getIntent().getStringExtra("title");
		GxService.setTitle(this, title);
		
		edit1 = (EditText) findViewById(R.id.edit1);
		edit2 = (EditText) findViewById(R.id.edit2);
		Button but_test = (Button) findViewById(R.id.but_submit);
		but_test.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but));
				// Both text fields must be non-blank. Unlike DetailCCTVAct, no photo is required,
				// so imgpath may still be empty when the post runs.
				if(edit1.getText().toString().trim().length()>0 && edit2.getText().toString().trim().length()>0){
					loading();
					String name = edit1.getText().toString().trim();
					String content = edit2.getText().toString().trim();
					
					// The name and content fill the two text parameters that post receives.
					String[] parStr = {name,content};
					// When JF_OPEN is set, the post is gated on isJfOk. On refusal the dialog
					// appears and the progress dialog from loading() is cancelled.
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
					Tools.showTip(DetailCardAct.this, "名字和，内容不能为空");
				}
			}
		});
		
		imgUser = (ImageView) findViewById(R.id.img_photo);
		imgUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting imgpath and the preview first means a pick that yields nothing leaves
				// no stale photo to be posted.
				imgpath = "";
				imgUser.setImageBitmap(null);
				dealPhoto(imgUser);
			}
		});
		
		// gxId is used only to pick this asset, for example "2" gives gx2.jpg. The post below does
		// not use it.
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
				// The numeric argument is always 6 here, whatever id started this screen.
				imgUrl = GxService.post(mthis,parStr,"zji_image",imgpath,6);
				try {
					if (imgUrl != null && imgUrl.contains("http://")) {
						Intent it = new Intent(mthis, DownImgAct.class);
						it.putExtra("url", imgUrl);
						startActivity(it);
						mthis.runOnUiThread(new Runnable() {
							public void run() {
								// Only edit1 is cleared on success. edit2 and imgpath keep their
								// values for the next submit.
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
	 * Decodes the file at imgpath for the preview. If decoding returns null, imgpath is reset to
	 * "" so the post sends no path.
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
