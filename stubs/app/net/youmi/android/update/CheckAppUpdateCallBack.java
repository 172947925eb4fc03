// Stand-in for the Youmi SDK's update-check callback.
package net.youmi.android.update;

public interface CheckAppUpdateCallBack {

	/** info is null when there is no update. */
	void onCheckAppUpdateFinish(AppUpdateInfo info);
}
