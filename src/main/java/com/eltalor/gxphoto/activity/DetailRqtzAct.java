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
import com.eltalor.gxphoto.help.BaseJfActivity;
import com.eltalor.gxphoto.help.BaseWebView;
import com.eltalor.gxphoto.help.GxService;
import com.eltalor.gxphoto.help.JfUtil;
import com.example.tools.help.Tools;
import com.example.tools.image.ImageUtil;

public class DetailRqtzAct extends BaseJfActivity {
	private String gxId;
	private EditText edit1,edit2,edit3;
	private String imgUrl,imgName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_rqtz);
		gxId=getIntent().getStringExtra("id");
		String title=getIntent().getStringExtra("title");
		GxService.setTitle(this, title);
		
		edit1=(EditText) findViewById(R.id.edit1);
		edit2=(EditText) findViewById(R.id.edit2);
		edit3=(EditText) findViewById(R.id.edit3);
		
		Button but_test=(Button) findViewById(R.id.but_submit);
		but_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but));
				// Only edit1 and edit2 are required; edit3 may be blank and is then sent as "".
				if(edit1.getText().toString().trim().length()>0&&edit2.getText().toString().trim().length()>0){
					loading();
					String txt1=edit1.getText().toString().trim();
					String txt2=edit2.getText().toString().trim();
					String txt3=edit3.getText().toString().trim();
					final String[] parStr={txt1,txt2,txt3};
					if(JfUtil.JF_OPEN){
						if(JfUtil.isJfOk(mthis)){
							start(parStr);
						}else{
							JfUtil.showJfDialog(mthis);
							// No thread starts here, so the dialog opened by loading() is closed
							// directly.
							mProgressDialog.cancel();
						}
					}else {
						start(parStr);
					}
				}else{
					Tools.showTip(DetailRqtzAct.this, "大学名称，学生名字不能为空");
				}
			}
		});
		// For id "8" the asset name is "gx8.jpg", the same file the web view opens below.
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
				// Runs on the worker thread; parStr keeps the order edit1, edit2, edit3.
				imgUrl=GxService.post(mthis, parStr, "","",5);
				try {
					if(imgUrl!=null&&imgUrl.contains("http://")){
						Intent it=new Intent(mthis, DownImgAct.class);
						it.putExtra("url", imgUrl);
						startActivity(it);
					
						// Posted to the UI thread because views can't be touched from the worker;
						// only edit2 is cleared after success.
						mthis.runOnUiThread(new Runnable() {
							public void run() {
								edit2.setText("");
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
}
