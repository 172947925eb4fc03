/*
 * Sends user text, and optionally one image, to the picture server and turns its reply into a
 * picture URL. It also holds screen helpers: the title bar, the coin header, a follow action that
 * pays coins once, and an app update prompt. post and postLove parse the reply the same way: they
 * cut out the text between PostFormat.startStr and PostFormat.stopStr and put
 * PostFormat.postServer in front of it. Coin work goes through JfUtil and is skipped whenever
 * JfUtil.JF_OPEN is false.
 */
package com.eltalor.gxphoto.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalor.gxphoto.R;
import com.eltalor.gxphoto.weibo.SinaService;
import com.eltalor.kiss.util.NetUtil;
import com.example.tools.help.SharedUtil;
import com.example.tools.help.Tools;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.youmi.android.AdManager;
import net.youmi.android.update.AppUpdateInfo;
import net.youmi.android.update.CheckAppUpdateCallBack;

import org.apache.http.NameValuePair;

public class GxService {

	public static String post(Activity mthis, String[] parStr, String webName,
			String imgPath, int type) {
		Map<String, File> files = new HashMap<String, File>();
		// An empty path sends no files and clears webName. A path to a missing file also sends no
		// files but keeps webName.
		if (imgPath.length() > 0) {
			File imgFile = new File(imgPath);
			if (imgFile.exists()) {
				files.put(Tools.getFileName(imgPath), imgFile);
			} else {
				files = null;
			}
		} else {
			files = null;
			webName = "";
		}
		// If the request throws, imgUrl stays empty and the empty string is returned.
		String imgUrl = "";
		try {
			Map<String, String> params = PostFormat.postParams(parStr, type);
			imgUrl = NetUtil.postMultiParams(mthis, PostFormat.postUrl, params,
					files, webName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int start = imgUrl.indexOf(PostFormat.startStr);
		int end = imgUrl.indexOf(PostFormat.stopStr);
		// Both markers must be found past index 0, or the raw reply is returned unchanged.
		// Example: a start marker of length 4 at index 10 moves start to 14, and the URL part is
		// substring(14, end).
		if (start > 0 && end > 0) {
			start += PostFormat.startStr.length();
			imgUrl = PostFormat.postServer + imgUrl.substring(start, end);
		}

		return imgUrl;
	}

	/**
	 * Same flow as post but with no image: the parameters go as URL-encoded pairs in UTF-8, and
	 * the reply is cut the same way.
	 */
	public static String postLove(Activity mthis, String[] parStr, int type) {
		String imgUrl = "";
		try {
			List<NameValuePair> params = PostFormat.paramsLove(parStr, type);
			imgUrl = NetUtil.httpPost(PostFormat.postUrl, params, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		int start = imgUrl.indexOf(PostFormat.startStr);
		int end = imgUrl.indexOf(PostFormat.stopStr);
		if (start > 0 && end > 0) {
			start += PostFormat.startStr.length();
			imgUrl = PostFormat.postServer + imgUrl.substring(start, end);
		}

		return imgUrl;
	}

	public static void setTitle(Activity mthis, String title) {
		TextView topTitle = (TextView) mthis.findViewById(R.id.g_head_top_tv);
		topTitle.setText(title);
	}

	public static void setJfTop(final Activity mthis) {
		View headJF = mthis.findViewById(R.id.hean_jf);
		if (JfUtil.JF_OPEN) {
			headJF.setVisibility(View.VISIBLE);
			TextView topbut = (TextView) headJF.findViewById(R.id.my_purse_top_tv);
			topbut.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					JfUtil.showJfMain(mthis);
				}
			});
			// The balance is read once here, so the label shows the value at call time and changes
			// only when this method runs again.
			int jf = JfUtil.getJf(mthis);
			TextView txtJF=(TextView)headJF.findViewById(R.id.my_purse_top_tv1);
			txtJF.setText("我有：" + jf + " 金币");
		}else{
			headJF.setVisibility(View.GONE);
		}
	}

	public static void sinaAttMe(Activity mthis) {
		String str = SinaService.sinaCreate(mthis, "1000000001", "示例用户");
		// Success is tested first, so a reply holding both "id" and "error" counts as success, and
		// a reply with neither shows no tip.
		if (str.contains("id")) {
			Tools.showTip(mthis, "关注成功");
			if (JfUtil.JF_OPEN) {
				// jf_key_gz defaults to true and is set false after paying, so the 40 coins are
				// paid only once while that preference is kept.
				boolean isGet = SharedUtil.getPreferBool(mthis, "jf_key_gz",
						true);
				if (isGet) {
					JfUtil.addJf(mthis, 40);
					SharedUtil.setPreferBool(mthis, "jf_key_gz", false);
					Tools.showTip(mthis, "+40个金币");
				}
			}
		} else if (str.contains("error")) {
			Tools.showTip(mthis, "关注失败");
		}
	}

	public static void checkAppUpdate(final Activity mthis) {
		AdManager.getInstance(mthis).asyncCheckAppUpdate(
				new CheckAppUpdateCallBack() {

					// 用于自定义弹窗代码
					@Override
					public void onCheckAppUpdateFinish(
							AppUpdateInfo appUpdateInfo) {

						if (appUpdateInfo == null) {
							Toast.makeText(mthis, "当前版本已经是最新版",
									Toast.LENGTH_SHORT).show();
						} else {
							String versionName = appUpdateInfo.getVersionName();
							String updateTips = appUpdateInfo.getUpdateTips();
							final String downloadUrl = appUpdateInfo.getUrl();

							AlertDialog updateDialog = new AlertDialog.Builder(
									mthis)
									.setIcon(
											android.R.drawable.ic_dialog_info)

									.setTitle("发现新版本 " + versionName)

									.setMessage(updateTips)

									.setPositiveButton(
											"更新",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Opens the download URL in a browsable activity. If
													// starting it fails, for example when no app handles
													// the URL, the error is ignored.
													try {
														Intent intent = new Intent(
																Intent.ACTION_VIEW,
																Uri.parse(downloadUrl));
														intent.addCategory(Intent.CATEGORY_BROWSABLE);
														intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														mthis.startActivity(intent);
													} catch (Exception e) {
													}
												}

											})
									.setNegativeButton("下次再说",
											null)
									.create();
							updateDialog.show();

						}

					}

				});
	}
}
