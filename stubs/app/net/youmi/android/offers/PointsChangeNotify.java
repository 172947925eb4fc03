// Stand-in for the Youmi SDK's points listener.
package net.youmi.android.offers;

public interface PointsChangeNotify {

	void onPointBalanceChange(int points);
}
