/*
 * Startup setup. initAll loads the saved flash setting into SysParam, then obtains the
 * WatermarkController instance for this activity.
 */
package com.eltalor.camera.system;

import android.app.Activity;

import com.eltalor.camera.activity.help.WatermarkController;
import com.example.tools.help.SharedUtil;

public class InitSys {

	Activity mthis;
	
	public InitSys(Activity mthis){
		this.mthis = mthis;
	}
	
	/**
	 * 初始化所有
	 */
	public void initAll(){
		initParam();
	}
	
	private void initParam() {
		//初始化相机设置
		SysParam.setCameraFlash(SharedUtil.getPreferInt(mthis, SysParam.key_cameraFlash, 0));
		// The result is discarded. The call is made only so the controller is obtained at startup.
		WatermarkController.getInstance(mthis);
	}
}
