/*
 * Shows a two-field text form and a preview image from the app's assets, and on submit posts both
 * texts with the numeric item id to GxService.postLove on a worker thread. onCreate reads the id,
 * length limit and title from the launching intent. The submit handler checks the first field,
 * calls loading(), applies the optional JfUtil gate and then calls start. start opens DownImgAct
 * with the returned address on success, and in both result branches returns to the UI thread to
 * cancel mProgressDialog. Tapping the preview opens it full-page in BaseWebView.
 */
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
import com.eltalor.gxphoto.help.ViewUtil;
import com.example.tools.help.Tools;
import com.example.tools.image.ImageUtil;

public class DetailFengjieAct extends BaseJfActivity {
    private EditText edit1;
    private EditText edit2;
    private String imgUrl;
    /**
     * Taken from the "id" extra; it names the preview asset, and start parses it to an int for
     * postLove.
     */
    private String gxId;
    /**
     * Parsed from the "max" extra, which must be a decimal string or onCreate throws; only edit1
     * gets this limit.
     */
    private int max;
    private String imgName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_fengjie);

        gxId = getIntent().getStringExtra("id");
        max = Integer.parseInt(getIntent().getStringExtra("max"));
        String title = getIntent().getStringExtra("title");
        GxService.setTitle(this, title);

        edit1 = (EditText) findViewById(R.id.edit1);
        edit2 = (EditText) findViewById(R.id.edit2);

        ViewUtil.editMaxSize(mthis, edit1, max);

        Button but_test = (Button) findViewById(R.id.but_submit);

        but_test.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but));
                // Only the first field must be non-blank after trimming; the second may be empty
                // and is then sent as "".
                if (edit1.getText().toString().trim().length() > 0) {
                    loading();
                    String text1 = edit1.getText().toString().trim();
                    String text2 = edit2.getText().toString().trim();
                    String[] parStr = new String[]{text1, text2};
                    // When JF_OPEN is set and isJfOk fails, JfUtil's dialog is shown and
                    // mProgressDialog is cancelled straight after loading(), so nothing is posted.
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
                    Tools.showTip(DetailFengjieAct.this, "名字不能为空");
                }
            }
        });


        //加载对比图
        imgName = "lv" + gxId + ".jpg";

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

                // This blocking call runs on the worker thread, not the UI thread; an id of "7" is
                // sent as the int 7.
                imgUrl = GxService.postLove(mthis, parStr,
                        Integer.parseInt(gxId));

                try {
                    //合成图片下载地址储存在变量imgUrl里
                    if (imgUrl != null && imgUrl.contains("http://")) {
                        Intent it = new Intent(mthis, DownImgAct.class);
                        it.putExtra("url", imgUrl);
                        startActivity(it);

                        // The view and dialog changes are posted to the UI thread because this
                        // code runs on the worker; only edit1 is cleared, and edit2 keeps its
                        // text.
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
