// Stand-in for the Youmi SDK's update description.
package net.youmi.android.update;

public class AppUpdateInfo {

	private final String versionName;
	private final String updateTips;
	private final String url;

	public AppUpdateInfo(String versionName, String updateTips, String url) {
		this.versionName = versionName;
		this.updateTips = updateTips;
		this.url = url;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getUpdateTips() {
		return updateTips;
	}

	public String getUrl() {
		return url;
	}
}
