/*
 * Sets up a watermark style whose title comes from stored title slot 3. Its name is just the
 * title's first character, so only one value is read from storage. The params pin the view to the
 * parent's bottom-right corner, with a 10dp left margin and an 80dp bottom margin.
 */
package com.eltalor.camera.bean;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.eltalor.camera.system.SysParam;
import com.eltalor.gxphoto.R;
import com.example.tools.help.DensityHelper;

public class SfqmBean extends WatermarkBase {

	public SfqmBean(Activity mthis) {
		DensityHelper density = new DensityHelper(mthis);
		setMthis(mthis);
		setPhotoMarginX(density.dip2px(10));
		setPhotoMarginY(density.dip2px(50));
		
		setTxtTitleFont("c_lxk.ttf");
		setTxtNameFont("c_jdfjz.ttf");
		setTxtNameBackground("yz4");
		setViewLayout(R.layout.yz_sfqm);
		setAlign(4);
		setItemPhoto(R.drawable.item_y4);
		
		// Reads title slot 3, the index EditTitleActivity saves this style under.
		String title = SysParam.getWatTitle(mthis, 3);
		if(title == null){
			title = "刘德华";
		}
		setTxtTitle(title);
		
		// This needs a non-empty title. With the default "刘德华" the name becomes "刘". A saved title
		// is cut the same way.
		String name = title.substring(0,1);
		setTxtName(name);
		
		setFtTxtName(false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(density.dip2px(10), 0, 0, density.dip2px(80));
		setParams(params);
	}

}
