/*
 * Builds a watermark style that mirrors SfqmBean: the same yz4 background and align 4, and the
 * name is the title's first character. The differences are title slot 4, its own layout and
 * preview icon, and a 60dp bottom margin in the bottom-right corner.
 */
package com.eltalor.camera.bean;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.eltalor.camera.system.SysParam;
import com.eltalor.gxphoto.R;
import com.example.tools.help.DensityHelper;

public class YbqmBean extends WatermarkBase{
	
	public YbqmBean(Activity mthis) {
		DensityHelper density = new DensityHelper(mthis);
		setMthis(mthis);
		setPhotoMarginX(density.dip2px(10));
		setPhotoMarginY(density.dip2px(50));
		
		setTxtTitleFont("c_ygyjfcs.ttf");
		setTxtNameFont("c_jdfjz.ttf");
		setTxtNameBackground("yz4");
		setViewLayout(R.layout.yz_ybqm);
		setAlign(4);
		setItemPhoto(R.drawable.item_y5);
		
		// Title slot 4, the index EditTitleActivity saves this style under.
		String title = SysParam.getWatTitle(mthis, 4);
		if(title == null){
			title = "孙俪";
		}
		setTxtTitle(title);
		
		// The title must be non-empty. With the default "孙俪" the name is "孙".
		String name = title.substring(0,1);
		setTxtName(name);
		
		setFtTxtName(false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(density.dip2px(10), 0, 0, density.dip2px(60));
		setParams(params);
	}

}
