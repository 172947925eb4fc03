package com.eltalor.gxphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.eltalor.gxphoto.R;
import com.eltalor.gxphoto.help.BaseCamera;
import com.eltalor.gxphoto.help.BaseWebView;
import com.eltalor.gxphoto.help.GxService;
import com.eltalor.gxphoto.help.JfUtil;
import com.example.tools.help.Tools;
import com.example.tools.image.ImageUtil;

public class DetailXrqsAct extends BaseCamera{
	private String gxId;
	private EditText edit1,edit2,edit3,edit4;
	private ImageView imgUser;
	private String imgUrl,imgName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_xrqs);
		gxId=getIntent().getStringExtra("id");
		String title=getIntent().getStringExtra("title");
		GxService.setTitle(this, title);
		
		// edit1 holds the name and edit2 the age; both are required on submit.
		edit1=(EditText) findViewById(R.id.edit_name);
		edit2=(EditText) findViewById(R.id.edit_age);
	
		edit3=(EditText) findViewById(R.id.edit3);
		edit4=(EditText) findViewById(R.id.edit4);
		
		
		//性别选择
		final Spinner s1=(Spinner) findViewById(R.id.spinner1);
		// Rows come from the R.array.sex resource, in resource order.
		ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this, R.array.sex, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s1.setAdapter(adapter);
		
		
		Button but_test=(Button) findViewById(R.id.but_submit);
		but_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but));
				if(edit1.getText().toString().trim().length()>0&&edit2.getText().toString().trim().length()>0){
					loading();
					String name=edit1.getText().toString().trim();
					String age=edit2.getText().toString().trim();
		
					// sex is the displayed text of the chosen row.
					String sex=s1.getSelectedItem().toString();
					String stype="";
					// With an ArrayAdapter the item id equals the row position, so picking the
					// first row of R.array.sex sends stype "_2", and any other row sends "".
					if(s1.getSelectedItemId()==0){
						stype="_2";
					}
					
					String txt3=edit3.getText().toString().trim();
					String txt4=edit4.getText().toString().trim();
					// Six entries in fixed order: name, sex, age, edit3, edit4, stype; edit3 and
					// edit4 may be empty.
					final String[] parStr={name,sex,age,txt3,txt4,stype};
					if(JfUtil.JF_OPEN){
						if(JfUtil.isJfOk(mthis)){
							start(parStr);
						}else{
							JfUtil.showJfDialog(mthis);
							// No upload thread runs here, so the dialog from loading() is closed
							// directly.
							mProgressDialog.cancel();
						}
					}else {
						start(parStr);
					}
				}else{
					Tools.showTip(DetailXrqsAct.this, "姓名，年龄不能为空");
				}
			}
		});
		
		imgUser=(ImageView) findViewById(R.id.img_photo);
		imgUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the photo, so imgpath is non-empty again only if the new pick sets it.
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
				// Sends imgpath, which is "" when no usable photo was picked.
				imgUrl=GxService.post(mthis, parStr, "zji_avatar",imgpath,4);
				try {
					if(imgUrl!=null&&imgUrl.contains("http://")){
						Intent it=new Intent(mthis, DownImgAct.class);
						it.putExtra("url", imgUrl);
						startActivity(it);
					
						mthis.runOnUiThread(new Runnable() {
							public void run() {
							// On success only the name field is cleared; age and the other fields
							// keep their text.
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
		// A path that does not decode resets imgpath, so that path is not posted.
		Bitmap bmp=ImageUtil.bmpFromLocal(imgpath);
		if(bmp!=null){
			imgUser.setImageBitmap(bmp);
		}else{
			imgpath="";
		}
	}
}
