/*
 * Reuses DetailLoveAct's screen and flow but sends the text in the second slot of a two-slot
 * payload whose first slot is empty.
 */
package com.eltalor.gxphoto.activity;

import com.eltalor.gxphoto.help.JfUtil;

public class DetailJxxAct extends DetailLoveAct {

    @Override
    public void setText() {
        String text1 = edit1.getText().toString().trim();
        final String[] parStr = {"", text1};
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


}
