package com.eltalor.gxphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalor.gxphoto.R;
import com.eltalor.gxphoto.help.BaseJfActivity;
import com.eltalor.gxphoto.help.BaseWebView;
import com.eltalor.gxphoto.help.GxService;
import com.eltalor.gxphoto.help.JfUtil;
import com.eltalor.gxphoto.help.ViewUtil;
import com.example.tools.help.Tools;
import com.example.tools.image.ImageUtil;

public class DetailLoveAct extends BaseJfActivity {
    /**
     * Public so that subclasses can read the input in their own setText.
     */
    public EditText edit1;
    private String imgUrl;
    private String gxId;
    private int max;
    private String imgName;

    /**
     * Hook called from the submit handler after loading(); by default it sends a one-element array
     * holding the trimmed text. Each path ends either in start or in cancelling mProgressDialog.
     */
    public void setText() {
        String text1 = edit1.getText().toString().trim();
        final String[] parStr = {text1};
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_love);

        gxId = getIntent().getStringExtra("id");
        // The "max" extra must be a decimal string. It limits edit1 and fills the hint in txt2, so
        // a value of 8 gives "输入的文字请不要超过8个字".
        max = Integer.parseInt(getIntent().getStringExtra("max"));
        String title = getIntent().getStringExtra("title");
        GxService.setTitle(this, title);

        edit1 = (EditText) findViewById(R.id.edit1);
        // Prefilled from the "dftxt" extra before the length limit is applied.
        edit1.setText(getIntent().getStringExtra("dftxt"));

        ViewUtil.editMaxSize(mthis, edit1, max);

        TextView txt2 = (TextView) findViewById(R.id.txt2);
        txt2.setText("输入的文字请不要超过" + max + "个字");

        Button but_test = (Button) findViewById(R.id.but_submit);

        but_test.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but));
                // Checked before loading(), so a blank field shows the tip without any progress
                // dialog.
                if (edit1.getText().toString().trim().length() > 0) {
                    loading();
                    setText();
                } else {
                    Tools.showTip(DetailLoveAct.this, "名字不能为空");
                }
            }
        });


        //加载对比图
        imgName = "lv" + gxId + ".jpg";

        // The asset name is "lv" + id + ".jpg", so id "4" gives lv4.jpg.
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

    public void start(final String[] parStr) {
        new Thread() {
            public void run() {

                // gxId is parsed to an int here; a payload built by a subclass's setText reaches
                // this call unchanged.
                imgUrl = GxService.postLove(mthis, parStr,
                        Integer.parseInt(gxId));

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

}
