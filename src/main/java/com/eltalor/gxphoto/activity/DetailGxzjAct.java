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
import com.eltalor.gxphoto.help.BaseCameraOpen;
import com.eltalor.gxphoto.help.BaseWebView;
import com.eltalor.gxphoto.help.GxService;
import com.example.tools.help.Tools;
import com.example.tools.image.ImageUtil;

public class DetailGxzjAct extends BaseCameraOpen {

    private EditText edit1;
    private EditText edit2;

    private ImageView imgUser;
    private String gxId;
    private String imgUrl;
    private String imgName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_gxzj);

        gxId = getIntent().getStringExtra("id");

        // The suffix "制作" is appended to the passed title before GxService.setTitle shows it.
        String title = getIntent().getStringExtra("title") + "制作";

        GxService.setTitle(this, title);

        edit1 = (EditText) findViewById(R.id.edit_name);
        edit2 = (EditText) findViewById(R.id.edit_age);

        //设置下拉抽屉
        final Spinner s1 = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.sex, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s1.setAdapter(adapter);

        Button but_test = (Button) findViewById(R.id.but_submit);

        but_test.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but));
                // Both name and age must be non-blank. No photo is required here and there is no
                // JfUtil gate, so a valid form goes straight to start.
                if (edit1.getText().toString().trim().length() > 0 && edit2.getText().toString().trim().length() > 0) {
                    loading();
                    String name = edit1.getText().toString().trim();
                    String age = edit2.getText().toString().trim();
                    // ArrayAdapter reports an item's position as its id, so the sex is sent as a
                    // zero-based index, for example "0" for the first entry of R.array.sex.
                    String sex = "" + s1.getSelectedItemId();
                    // The five-slot payload is, in order, name, sex, age, id and an empty string.
                    final String[] parStr = {name, sex, age, gxId, ""};
                    start(parStr);

                } else {
                    Tools.showTip(DetailGxzjAct.this, "姓名，年龄不能为空");
                }
            }

        });
//设置拍照或打开图片
        imgUser = (ImageView) findViewById(R.id.img_photo);
        imgUser.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The old path and bitmap are dropped before dealPhoto runs, so the previous photo
                // is not kept while a new one is being chosen.
                imgpath = "";
                imgUser.setImageBitmap(null);
                dealPhoto(imgUser);
            }
        });

//加载对比图
        imgName = "zj" + gxId + ".jpg";

        // The preview asset is "zj" + id + ".jpg", so id "2" gives zj2.jpg.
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

                // Sends the payload together with the file at imgpath under the field name
                // "Filedata", with 1 as the trailing argument; imgpath is empty when no photo was
                // chosen or decoding failed.
                imgUrl = GxService.post(mthis, parStr, "Filedata",
                        imgpath, 1);

                try {
                    //合成图片下载地址储存在变量imgUrl里
                    if (imgUrl != null && imgUrl.contains("http://")) {
                        Intent it = new Intent(mthis, DownImgAct.class);
                        it.putExtra("url", imgUrl);
                        startActivity(it);

                        mthis.runOnUiThread(new Runnable() {

                            public void run() {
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
     * Picture-selected hook from the base class. It decodes the file at imgpath and shows it; if
     * decoding returns null it resets imgpath to "", so the field no longer points at a file that
     * could not be read.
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
