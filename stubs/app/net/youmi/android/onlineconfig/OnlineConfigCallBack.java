// Stand-in for the Youmi SDK's online-config callback.
package net.youmi.android.onlineconfig;

public interface OnlineConfigCallBack {

	void onGetOnlineConfigSuccessful(String key, String value);

	void onGetOnlineConfigFailed(String key);
}
