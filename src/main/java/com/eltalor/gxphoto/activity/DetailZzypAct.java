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

public class DetailZzypAct extends BaseCamera {
	
	private String gxId;
	private EditText edit1,edit2;
	private ImageView imgUser;
	private String imgUrl,imgName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_zzyp);
		gxId=getIntent().getStringExtra("id");
		String title=getIntent().getStringExtra("title");
		GxService.setTitle(this, title);
		
		edit1=(EditText) findViewById(R.id.edit_name);
		edit2=(EditText) findViewById(R.id.edit_age);
	
		
		Button but_test=(Button) findViewById(R.id.but_submit);
		but_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but));
				// Both fields are trimmed before the check, so whitespace-only input shows the tip
				// instead of uploading.
				if(edit1.getText().toString().trim().length()>0&&edit2.getText().toString().trim().length()>0){
					loading();
					String txt1=edit1.getText().toString().trim();
					String txt2=edit2.getText().toString().trim();
		
					// Two entries, in the order edit1, edit2.
					final String[] parStr={txt1,txt2};
					if(JfUtil.JF_OPEN){
						if(JfUtil.isJfOk(mthis)){
							start(parStr);
						}else{
							JfUtil.showJfDialog(mthis);
							// No thread runs on this path, so the dialog opened by loading() is
							// closed here.
							mProgressDialog.cancel();
						}
					}else {
						start(parStr);
					}
				}else{
					Tools.showTip(DetailZzypAct.this, "名字，价格不能为空");
				}
			}
		});
		
		imgUser=(ImageView) findViewById(R.id.img_photo);
		imgUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the old photo first, so imgpath holds a path again only if this pick sets
				// one.
				imgpath="";
				imgUser.setImageBitmap(null);
				dealPhoto(imgUser);
			}
		});
		
		imgName="gx"+gxId+".jpg";
		Bitmap bmp=ImageUtil.bmpFromAssets(mthis, imgName);
		ImageView imgShow=(ImageView) findViewById(R.id.img_gx);
		imgShow.setImageBitmap(bmp);
		imgShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url="file:///android_asset/"+imgName;
				Intent it=new Intent(mthis, BaseWebView.class);
				it.putExtra("url", url);
				it.putExtra("title", getString(R.string.head_title));
				startActivity(it);
			}
		});
	}
	private void start(final String[] parStr){
		new Thread(){
			public void run() {
				// Runs off the UI thread and stores the reply in imgUrl; imgpath is "" if no
				// usable photo was chosen.
				imgUrl=GxService.post(mthis, parStr, "zji_avatar",imgpath,7);
				try {
					if(imgUrl!=null&&imgUrl.contains("http://")){
						Intent it=new Intent(mthis, DownImgAct.class);
						it.putExtra("url", imgUrl);
						startActivity(it);
					
						// UI updates are posted back with runOnUiThread; success clears only
						// edit1.
						mthis.runOnUiThread(new Runnable() {
							public void run() {
							edit1.setText("");
							mProgressDialog.cancel();
								
							}
						});
					}else{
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
			}
		}.start();
	}
	@Override
	public void selPicCallback() {
		// If the picked path does not decode, imgpath is reset, so the upload sends "" instead.
		Bitmap bmp=ImageUtil.bmpFromLocal(imgpath);
		if(bmp!=null){
			imgUser.setImageBitmap(bmp);
		}else{
			imgpath="";
		}
	}
}
