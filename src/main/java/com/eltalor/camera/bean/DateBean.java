/*
 * Builds the date watermark style. Its fonts, layout, background, alignment and preview icon are
 * fixed. The title is today's date, with each part written out by NumToStr, and the name comes
 * from stored name slot 0 with a default. The layout params pin the view to the parent's right
 * edge, 30dp down from the top.
 */
package com.eltalor.camera.bean;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.eltalor.camera.system.SysParam;
import com.eltalor.camera.util.NumToStr;
import com.eltalor.gxphoto.R;
import com.example.tools.help.DensityHelper;

import java.util.Calendar;

/**
 * 取时间为自动生成的水印
 */
public class DateBean extends WatermarkBase{
	
	public DateBean(Activity mthis) {
		DensityHelper density = new DensityHelper(mthis);
		setMthis(mthis);
		setPhotoMarginX(density.dip2px(10));
		setPhotoMarginY(density.dip2px(-30));
		
		setTxtTitleFont("c_zqlq.ttf");
		setTxtNameFont("cf_xtrzz.ttf");
		setTxtNameBackground("yz1");
		setViewLayout(R.layout.yz_date);
		setAlign(2);
		setItemPhoto(R.drawable.aaa);
		
		//初始化年月日
		Calendar now = Calendar.getInstance();  
		// Calendar.MONTH counts from zero, hence the +1. The date is read once, at construction,
		// so an instance kept past midnight keeps the old date.
		String nowStr = NumToStr.numToUpper(now.get(Calendar.YEAR)) + "年"
							+ NumToStr.monthToUpper(now.get(Calendar.MONTH)+1) + "月"
							+ NumToStr.dayToUpper(now.get(Calendar.DAY_OF_MONTH)) + "日";
		setTxtTitle(nowStr);
		
		//初始姓名
		String name = SysParam.getWatName(mthis, 0);
		// A null value means nothing has been saved in name slot 0.
		if(name == null){
			name = "王小明";
		}
		setTxtName(name);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, density.dip2px(30), 0, 0);
		setParams(params);
	}

}
