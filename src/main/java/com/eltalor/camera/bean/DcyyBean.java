/*
 * Configures a watermark style whose title and name are read from stored slot 1, each falling back
 * to a fixed default when nothing is saved. Its params anchor the view to the parent's bottom,
 * with a 10dp left margin and an 80dp bottom margin. It also calls setFtTxtName(false), which
 * DateBean and SjzgBean do not call.
 */
package com.eltalor.camera.bean;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.eltalor.camera.system.SysParam;
import com.eltalor.gxphoto.R;
import com.example.tools.help.DensityHelper;

public class DcyyBean extends WatermarkBase {

	public DcyyBean(Activity mthis) {
		DensityHelper density = new DensityHelper(mthis);
		setMthis(mthis);
		setPhotoMarginX(density.dip2px(10));
		setPhotoMarginY(density.dip2px(50));
		
		setTxtTitleFont("c_zcsf.ttf");
		setTxtNameFont("c_jdfjz.ttf");
		setTxtNameBackground("yz2");
		setViewLayout(R.layout.yz_dcyy);
		setAlign(3);
		setItemPhoto(R.drawable.item_y2);
		
		// Title and name both use index 1. The slot number ties this style to its saved text.
		String title = SysParam.getWatTitle(mthis, 1);
		if(title == null){
			title = "到此一游";
		}
		setTxtTitle(title);
		
		//初始姓名
		String name = SysParam.getWatName(mthis, 1);
		if(name == null){
			name = "王小明";
		}
		setTxtName(name);
		
		setFtTxtName(false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.setMargins(density.dip2px(10), 0, 0, density.dip2px(80));
		setParams(params);
	}

}
