/*
 * Splash screen. On creation it updates the analytics online config and runs JfUtil.initStart,
 * then after a 3000 ms delay it opens MainMenu and finishes itself.
 */
package com.eltalor.gxphoto;

import android.content.Intent;
import android.os.Bundle;

import com.eltalor.kiss.activity.BaseActivity;
import com.eltalor.gxphoto.help.JfUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingAct extends BaseActivity{
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MobclickAgent.updateOnlineConfig(mthis);
		JfUtil.initStart(mthis);
		
		final Intent it = new Intent(this, MainMenu.class);
		Timer t = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				startActivity(it);
				LoadingAct.this.finish();
			}
		};
		// The task is never cancelled, so MainMenu opens after the delay even if the user has
		// already left this screen.
		t.schedule(task, 3000);
	}
}
