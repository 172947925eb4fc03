/*
 * Configures a watermark style whose title and name both come from stored slot 2, each with a
 * fixed fallback when unset. The view is anchored to the parent's bottom, with a 10dp left margin
 * and a 70dp bottom margin. It uses align 3, the same value as DcyyBean, and leaves the name flag
 * at its inherited value.
 */
package com.eltalor.camera.bean;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.eltalor.camera.system.SysParam;
import com.eltalor.gxphoto.R;
import com.example.tools.help.DensityHelper;

public class SjzgBean extends WatermarkBase {

	public SjzgBean(Activity mthis) {
		DensityHelper density = new DensityHelper(mthis);
		setMthis(mthis);
		setPhotoMarginX(density.dip2px(10));
		setPhotoMarginY(density.dip2px(50));
		
		setTxtTitleFont("c_ygymbxsjt.ttf");
		setTxtNameFont("cf_xtrzz.ttf");
		setTxtNameBackground("yz3");
		setViewLayout(R.layout.yz_sjzg);
		setAlign(3);
		setItemPhoto(R.drawable.item_y3);
		
		// Index 2 is shared by the title and name lookups below. A null result means that slot has
		// no saved text.
		String title = SysParam.getWatTitle(mthis, 2);
		if(title == null){
			title = "舌尖上的中国";
		}
		setTxtTitle(title);
		
		//初始姓名
		String name = SysParam.getWatName(mthis, 2);
		if(name == null){
			name = "第二季";
		}
		setTxtName(name);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.setMargins(density.dip2px(10), 0, 0, density.dip2px(70));
		setParams(params);
	}

}
