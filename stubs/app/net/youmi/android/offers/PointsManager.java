// Stand-in for the Youmi SDK's points account: a real balance kept in the app's own SharedPreferences.
package net.youmi.android.offers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {

	private static final String PREFS = "youmi_points";
	private static final String KEY = "points";
	private static final List<PointsChangeNotify> listeners = new ArrayList<PointsChangeNotify>();

	private final Context context;

	private PointsManager(Context context) {
		this.context = context;
	}

	public static PointsManager getInstance(Context context) {
		return new PointsManager(context.getApplicationContext());
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public int queryPoints() {
		return prefs().getInt(KEY, 0);
	}

	public boolean awardPoints(int n) {
		if (n < 0) {
			return false;
		}
		return change(n);
	}

	public boolean spendPoints(int n) {
		if (n < 0) {
			return false;
		}
		return change(-n);
	}

	private boolean change(int delta) {
		int balance;
		synchronized (PointsManager.class) {
			int old = queryPoints();
			balance = old + delta;
			if (balance < 0) {
				return false;
			}
			prefs().edit().putInt(KEY, balance).commit();
		}
		List<PointsChangeNotify> copy;
		synchronized (listeners) {
			copy = new ArrayList<PointsChangeNotify>(listeners);
		}
		for (PointsChangeNotify l : copy) {
			l.onPointBalanceChange(balance);
		}
		return true;
	}

	public void registerNotify(PointsChangeNotify notify) {
		synchronized (listeners) {
			if (notify != null && !listeners.contains(notify)) {
				listeners.add(notify);
			}
		}
	}

	public void unRegisterNotify(PointsChangeNotify notify) {
		synchronized (listeners) {
			listeners.remove(notify);
		}
	}
}
