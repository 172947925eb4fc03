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

public class DetailMagzAct extends BaseCamera {
    private EditText edit1;
    private EditText edit2;

    private ImageView imgUser;
    private String gxId;
    private String imgUrl;
    private String imgName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_magz);

        gxId = getIntent().getStringExtra("id");

        String title = getIntent().getStringExtra("title");
        GxService.setTitle(this, title);

        edit1 = (EditText) findViewById(R.id.edit1);
        // Fixed limits are passed to ViewUtil.editMaxSize: 6 for the first field and 8 for the
        // second. Unlike the other forms, no limit comes from the intent.
        ViewUtil.editMaxSize(mthis, edit1, 6);
        edit2 = (EditText) findViewById(R.id.edit2);
        ViewUtil.editMaxSize(mthis, edit2, 8);
        Button but_test = (Button) findViewById(R.id.but_submit);

        but_test.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but));
                // Both fields must be non-blank; this check does not require a photo.
                if (edit1.getText().toString().trim().length() > 0 && edit2.getText().toString().trim().length() > 0) {
                    loading();
                    String text1 = edit1.getText().toString().trim();
                    String text2 = edit2.getText().toString().trim();
                    String[] parStr = new String[]{text1, text2};
                    // When JF_OPEN is set and isJfOk fails, the JfUtil dialog replaces the upload
                    // and mProgressDialog is cancelled at once.
                    if (JfUtil.JF_OPEN) {
                        if (JfUtil.isJfOk(mthis)) {
                            start(parStr);
                        } else {
                            JfUtil.showJfDialog(mthis);
                            mProgressDialog.cancel();
                        }

                    } else {
                        start(parStr);
                    }

                } else {
                    Tools.showTip(DetailMagzAct.this, "人物名，事件不能为空");
                }
            }

        });

//设置拍照或打开图片
        imgUser = (ImageView) findViewById(R.id.img_photo);
        imgUser.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The old path and bitmap are cleared before dealPhoto, so a stale photo is not
                // shown while the user picks a new one.
                imgpath = "";
                imgUser.setImageBitmap(null);
                dealPhoto(imgUser);
            }
        });

//加载对比图
        imgName = "gx" + gxId + ".jpg";
        // The preview asset is "gx" + id + ".jpg", so id "9" gives gx9.jpg; gxId is used only for
        // this name and is not part of the upload.
        Bitmap bmp = ImageUtil.bmpFromAssets(mthis, imgName);
        ImageView imgShow = (ImageView) findViewById(R.id.img_gx);
        imgShow.setImageBitmap(bmp);
        imgShow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String url = "file:///android_asset/" + imgName;
                Intent it = new Intent(mthis, BaseWebView.class);
                it.putExtra("url", url);
                it.putExtra("title", getString(R.string.head_title));
                startActivity(it);
            }
        });
    }

    private void start(final String[] parStr) {
        new Thread() {
            public void run() {

                // Uploads the two texts with the file at imgpath under the field name "zji_image",
                // with 3 as the trailing argument.
                imgUrl = GxService.post(mthis, parStr, "zji_image",
                        imgpath, 3);

                try {
                    //合成图片下载地址储存在变量imgUrl里
                    if (imgUrl != null && imgUrl.contains("http://")) {
                        Intent it = new Intent(mthis, DownImgAct.class);
                        it.putExtra("url", imgUrl);
                        startActivity(it);

                        mthis.runOnUiThread(new Runnable() {

                            public void run() {
                                // Only edit1 is cleared on success; edit2 and the photo stay as
                                // they are.
                                edit1.setText("");//合成成功后清空输入框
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
            }
        }.start();
    }

    /**
     * Called by the base class once a picture is chosen. It shows the decoded bitmap, or resets
     * imgpath to "" when decoding returns null, so a failed file is not kept as the upload path.
     */
    @Override
    public void selPicCallback() {
        Bitmap bmp = ImageUtil.bmpFromLocal(imgpath);

        if (bmp != null) {
            imgUser.setImageBitmap(bmp);
        } else {
            imgpath = "";
        }

    }
}
