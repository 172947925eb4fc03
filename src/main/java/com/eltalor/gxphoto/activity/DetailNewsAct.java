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
import com.eltalor.gxphoto.help.ViewUtil;
import com.example.tools.help.Tools;
import com.example.tools.image.ImageUtil;

public class DetailNewsAct extends BaseCamera {
	private String gxId;
	private EditText edit1,edit3;
	private ImageView imgUser;
	private String imgUrl,imgName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_news);
		gxId=getIntent().getStringExtra("id");
		String title=getIntent().getStringExtra("title");
		GxService.setTitle(this, title);
		
		edit1=(EditText) findViewById(R.id.edit1);
		
		// Passes a size of 6 for edit1 here, and 12 for edit3 below, to ViewUtil.editMaxSize.
		ViewUtil.editMaxSize(mthis, edit1, 6);
	
		edit3=(EditText) findViewById(R.id.edit3);
		ViewUtil.editMaxSize(mthis, edit3, 12);
		
		Button but_test=(Button) findViewById(R.id.but_submit);
		but_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but));
				// Both fields are trimmed first, so input of only spaces counts as empty and shows
				// the tip.
				if(edit1.getText().toString().trim().length()>0&&edit3.getText().toString().trim().length()>0){
					loading();
					String txt1=edit1.getText().toString().trim();
					// The middle entry is fixed text, so parStr always has three entries, with
					// user text at indexes 0 and 2.
					String txt2="促进社会和谐发展";
					String txt3=edit3.getText().toString().trim();
					final String[] parStr={txt1,txt2,txt3};
					if(JfUtil.JF_OPEN){
						if(JfUtil.isJfOk(mthis)){
							start(parStr);
						}else{
							JfUtil.showJfDialog(mthis);
							// No thread runs on this path, so the dialog opened by loading() must
							// be closed here.
							mProgressDialog.cancel();
						}
					}else {
						start(parStr);
					}
				}else{
					Tools.showTip(DetailNewsAct.this, "报名和，头条新闻不能为空");
				}
			}
		});
		
		imgUser=(ImageView) findViewById(R.id.img_photo);
		imgUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each pick starts with no photo; imgpath holds a path again only if this pick
				// sets one.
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
				imgUrl=GxService.post(mthis, parStr, "zji_picture",imgpath,2);
				try {
					if(imgUrl!=null&&imgUrl.contains("http://")){
						Intent it=new Intent(mthis, DownImgAct.class);
						it.putExtra("url", imgUrl);
						startActivity(it);
					
						// View changes go through runOnUiThread because this is the worker thread;
						// only edit3 is cleared, and edit1 keeps its text.
						mthis.runOnUiThread(new Runnable() {
							public void run() {
							edit3.setText("");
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
		// If the chosen path does not decode to a bitmap, imgpath is reset so the upload sends no
		// photo path.
		Bitmap bmp=ImageUtil.bmpFromLocal(imgpath);
		if(bmp!=null){
			imgUser.setImageBitmap(bmp);
		}else{
			imgpath="";
		}
	}
}
