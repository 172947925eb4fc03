// Stand-in for the Youmi ad/offers/update SDK entry point: no network; answers come on the main thread.
package net.youmi.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.youmi.android.onlineconfig.OnlineConfigCallBack;
import net.youmi.android.update.AppUpdateInfo;
import net.youmi.android.update.CheckAppUpdateCallBack;

public class AdManager {

	private static AdManager instance;
	private static volatile AppUpdateInfo update;
	private static final Map<String, String> config = new ConcurrentHashMap<String, String>();

	private AdManager() {
	}

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean debug) {
	}

	public void setUserDataCollect(boolean collect) {
	}

	public void asyncCheckAppUpdate(final CheckAppUpdateCallBack cb) {
		final AppUpdateInfo info = update;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cb.onCheckAppUpdateFinish(info);
			}
		});
	}

	public void asyncGetOnlineConfig(final String key, final OnlineConfigCallBack cb) {
		final String value = key == null ? null : config.get(key);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (value == null) {
					cb.onGetOnlineConfigFailed(key);
				} else {
					cb.onGetOnlineConfigSuccessful(key, value);
				}
			}
		});
	}

	/** For tests only: the update the next checks report (null = no update). */
	public static void setUpdate(AppUpdateInfo info) {
		update = info;
	}

	/** For tests only: stores an online config value (null value removes the key). */
	public static void setOnlineConfig(String key, String value) {
		if (value == null) {
			config.remove(key);
		} else {
			config.put(key, value);
		}
	}
}
