/*
 * Wraps the ad SDK's points and offers wall as a coin balance, and decides at startup whether coin
 * features are on. initStart should run first. It calls initJf, which sets up the SDK and grants
 * starting coins. Then the build channel and the stored or online setting decide the static
 * JF_OPEN flag, which other screens read before they show coin UI or charge coins. JF_MINUS is the
 * cost that isJfOk checks against the balance.
 */
package com.eltalor.gxphoto.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.example.tools.help.AppUtil;
import com.example.tools.help.SharedUtil;
import com.example.tools.help.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;
import net.youmi.android.onlineconfig.OnlineConfigCallBack;

public class JfUtil {
	public final static String KEY_FAST_BOOT = "key_fast_boot";
	public final static String KEY_JF_OPEN = "key_jf_open";

	public static int lvEnd = 12;
	//金币开关
	public static boolean JF_OPEN = true;
	// 减金币
	public static int JF_MINUS = 20;

	public static void showJfMain(Context mthis) {
		// 展示积分墙
		OffersManager.getInstance(mthis).showOffersWall();
	}

	public static int getJf(Context mthis) {
		// 查询积分
		int pointTotal = PointsManager.getInstance(mthis).queryPoints();
		return pointTotal;
	}

	public static void addJf(Context mthis, int jf) {
		// 奖励积分
		PointsManager.getInstance(mthis).awardPoints(jf);
	}

	public static void minusJf(Context mthis, int jf) {
		// 消费积分
		PointsManager.getInstance(mthis).spendPoints(jf);
	}

	public static boolean isJfOk(Context mthis) {
		int jf = getJf(mthis);
		// Only checks and never spends: with JF_MINUS at 20, a balance of 20 passes and 19 fails.
		if (jf >= JF_MINUS) {
			return true;
		} else {
			return false;
		}
	}

	public static void showJfDialog(final Context mthis) {
		// Does nothing when coins are off. Otherwise the confirm button opens the offers wall.
		if (JF_OPEN) {
			String title = "提示";
			String msg = "制作图片需要扣除" + JF_MINUS + "个金币，下载软件试用3分钟后，金币会自动加入。";
			dialogTip(mthis, title, msg, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showJfMain(mthis);
				}
			});
		}
	}

	public static void dialogTip(Context mthis, String title, String msg,
			DialogInterface.OnClickListener positiveClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mthis).setTitle(title)
				.setMessage(msg);
		builder.setPositiveButton("确定", positiveClick).create();
		builder.show();
	}

	private static String getAppKey(Activity mthis) {
		ApplicationInfo info = null;
		try {
			info = mthis.getPackageManager().getApplicationInfo(
					mthis.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The build channel is the UMENG_CHANNEL meta-data value from the manifest.
		String msg = info.metaData.getString("UMENG_CHANNEL").toString();
		return msg;
	}

	public static void initStart(final Activity mthis) {
		initJf(mthis);

		String channel = getAppKey(mthis);
		// A channel of "open" turns coins off for this run with no stored or online lookup.
		if (channel != null && "open".equals(channel)) {
			JF_OPEN = false;
		} else {
			// A stored true skips the online lookup. The preference is only ever written as true,
			// so once the server enables coins they stay on in later runs.
			JF_OPEN = SharedUtil.getPreferBool(mthis, KEY_JF_OPEN, false);
			if (!JF_OPEN) {
				AdManager.getInstance(mthis).asyncGetOnlineConfig(
						"gx_jf_" + channel, new OnlineConfigCallBack() {

							@Override
							public void onGetOnlineConfigSuccessful(String key,
									String value) {
								// Any value other than "0" or "1" leaves JF_OPEN unchanged, and so
								// does a failed lookup. The callback is asynchronous, so JF_OPEN
								// can still be false right after initStart returns.
								if (value.equals("0")) {
									JF_OPEN = false;
								} else if (value.equals("1")) {
									JF_OPEN = true;
									SharedUtil.setPreferBool(mthis,
											KEY_JF_OPEN, true);
								}
							}

							@Override
							public void onGetOnlineConfigFailed(String key) {
							}
						});
			}
		}
	}

	public static void initJf(Activity mthis) {
		AdManager.getInstance(mthis).init("YOUR_APP_ID",
				"YOUR_APP_SECRET", false);

		// 开启用户数据统计服务
		AdManager.getInstance(mthis).setUserDataCollect(true);

		OffersManager.getInstance(mthis).onAppLaunch();

		File f;
		// The marker file name holds the local version code, so each new version without a marker
		// file grants 60 coins again. Opening a FileOutputStream creates the file empty; if that
		// throws, no coins are given.
		if (Tools.hasSdCard()) {
			f = new File(Tools.getSysPath(mthis)
					+ "/Android/data/gxsys_"
					+ AppUtil.getLocalVerCode(mthis) + ".data");
		} else {
			f = new File(Tools.getSysPath(mthis) + "/gxsys_"
					+ AppUtil.getLocalVerCode(mthis) + ".data");
		}
		if (!f.exists()) {
			try {
				new FileOutputStream(f);
				JfUtil.addJf(mthis, 60);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

}
