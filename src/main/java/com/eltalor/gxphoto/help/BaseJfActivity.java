/*
 * Base activity for screens that show the user's points. When JfUtil.JF_OPEN is set, onCreate
 * registers for balance changes and sets the offers browser's title and colour, and onDestroy
 * unregisters and calls onAppExit under the same flag. The points header is refreshed through
 * GxService.setJfTop on every resume and on every balance change.
 */
package com.eltalor.gxphoto.help;

import android.os.Bundle;

import com.eltalor.kiss.activity.BaseActivity;
import com.example.tools.help.Tools;

import net.youmi.android.offers.OffersBrowserConfig;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsChangeNotify;
import net.youmi.android.offers.PointsManager;

/** 
 *推广赚金币有积分内容需要继承此基类
 */ 
public class BaseJfActivity extends BaseActivity implements PointsChangeNotify{
	//金币标题变化回调处理
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 //开启积分
		 if(JfUtil.JF_OPEN){
		  //积分上边栏展示
		  PointsManager.getInstance(this). registerNotify(this);
		  OffersBrowserConfig.setBrowserTitleText("免费赚金币");
		  OffersBrowserConfig. setBrowserTitleBackgroundColor(Tools.getColor("#27A4E6"));
		 }
	}
	 //处理上边栏积分显示
	 @Override
	protected void onResume() {
		GxService.setJfTop(mthis);
		super.onResume();
	}
	//实时更新,积分变化更新次数
     @Override  
     public void onPointBalanceChange(int pointsBalance) {   
     	GxService.setJfTop(mthis);
     }
 
     //做必须的释放动作
     protected void onDestroy() {
         super.onDestroy();
         //释放
   	 if(JfUtil.JF_OPEN){
         PointsManager.getInstance(this).unRegisterNotify(this);  //取消接受积分变化通知
         OffersManager.getInstance(this).onAppExit();  //调用网积分退出方法
   	 }
     }
 }
