/*
 * Robolectric tests of the KissAct level game. start builds a screen with an optional "level"
 * extra and drains the main looper. play fills the nine score cells, starts a round through the
 * start dialog and advances three seconds of looper time. The tests check the one-time tip, that a
 * score above 50 passes and saves progress, that 12 is the last level, that the arrows step one
 * level, and the ad id that AdUtil.initAd saves.
 */
package com.eltalor.kiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalor.AppRun;
import com.eltalor.gxphoto.R;
import com.eltalor.kiss.activity.KissAct;
import com.eltalor.kiss.util.AdUtil;
import com.example.tools.help.SharedUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KissTest {
	/**
	 * This is read when JUnit builds the instance for each test, so tearDown puts back the static
	 * value the test began with.
	 */
	private final String savedAdUrl = AdUtil.adUrl;
	private HttpServer server;

	@After
	public void tearDown() {
		AdUtil.adUrl = savedAdUrl;
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void firstLaunchTipShowsOnlyOnce() {
		start(0);
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(tip.isShowing());
		assertTrue(shadowOf(tip).getMessage().toString().startsWith("这是一个神奇的游戏"));
		int shown = ShadowDialog.getShownDialogs().size();
		start(0);
		// A second KissAct adds no dialog to Robolectric's shown list, so the tip's one-time mark
		// outlives the first screen.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void kissScoreAboveFiftyPassesTheLevel() {
		KissAct act = start(0);
		play(act, "80");
		Button but = act.findViewById(R.id.but2);
		AppRun.until(() -> "下一关游戏".equals(but.getText().toString()));
		assertTrue(ShadowToast.showedToast("您获得：80分，见证奇迹的时刻~"));
		assertTrue(SharedUtil.getPreferBool(act, "LEVEL_ID_1", false));
		assertEquals(View.GONE, act.findViewById(R.id.img3).getVisibility());
		assertEquals(2, SharedUtil.getPreferInt(act, "key_level", 1));

		but.performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(KissAct.class.getName(), next.getComponent().getClassName());
		assertTrue(act.isFinishing());
		// A fresh screen with no extra now reads key_level 2 and titles itself (2/12).
		assertEquals("美女画像(2/12)", title(start(0)));
	}

	@Test
	public void kissScoreOfFiftyDoesNotPass() {
		KissAct act = start(0);
		play(act, "50");
		AppRun.until(() -> ShadowToast.showedToast("您获得：50分，没有过关再来一次！"));
		assertEquals("开始游戏", ((Button) act.findViewById(R.id.but2)).getText().toString());
		assertFalse(SharedUtil.getPreferBool(act, "LEVEL_ID_1", false));
		assertEquals(View.VISIBLE, act.findViewById(R.id.img3).getVisibility());
	}

	@Test
	public void passingTheLastLevelEndsTheGameAndKeepsItUnlocked() {
		KissAct act = start(12);
		play(act, "80");
		Button but = act.findViewById(R.id.but2);
		AppRun.until(() -> "游戏结束".equals(but.getText().toString()));
		assertEquals(0, SharedUtil.getPreferInt(act, "key_level", 0));
		// A new level-12 screen still hides img3, so the pass stays saved after key_level becomes
		// 0.
		assertEquals(View.GONE, start(12).findViewById(R.id.img3).getVisibility());
	}

	@Test
	public void arrowsStepBetweenLevelsWithinOneToTwelve() {
		start(1).findViewById(R.id.but1).performClick();
		assertEquals("已经是第一关！", ShadowToast.getTextOfLatestToast());
		start(12).findViewById(R.id.but3).performClick();
		assertEquals("已经是最后一关！", ShadowToast.getTextOfLatestToast());

		// From level 5, but1 must relaunch KissAct with level 4 and but3 with level 6, finishing
		// the current screen each time.
		for (int[] step : new int[][] { { R.id.but1, 4 }, { R.id.but3, 6 } }) {
			KissAct act = start(5);
			act.findViewById(step[0]).performClick();
			Intent it = shadowOf(act).getNextStartedActivity();
			assertEquals(KissAct.class.getName(), it.getComponent().getClassName());
			assertEquals(step[1], it.getIntExtra("level", 0));
			assertTrue(act.isFinishing());
		}
	}

	@Test
	public void adIdIsTheFirstDigitOfTheReplyElseKept() throws Exception {
		String[] reply = new String[1];
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
			// In com.sun.net.httpserver a length of 0 means a chunked body, so an empty reply
			// sends -1 for no body.
			ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		AdUtil.adUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php?app=kiss";
		KissAct act = start(0);

		// The cases run in order on the same preferences. " 37x\n" stores 3; then the empty reply
		// and "x9", which starts with no digit, each leave that 3 in place.
		for (String[] c : new String[][] { { " 37x\n", "3" }, { "", "3" }, { "x9", "3" } }) {
			reply[0] = c[0];
			AdUtil.initAd(act);
			// The value is read right after initAd returns, so the id must be saved by then; the
			// reply text is the failure message.
			assertEquals(c[0], Integer.parseInt(c[1]), SharedUtil.getPreferInt(act, AdUtil.KEY_AD_ID, 1));
		}
	}

	private static KissAct start(int level) {
		Intent it = new Intent();
		if (level > 0) {
			it.putExtra("level", level);
		}
		KissAct act = Robolectric.buildActivity(KissAct.class, it).setup().get();
		// Runs the work the activity posted to the main looper during setup before the test
		// inspects the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	private static void play(KissAct act, String score) {
		for (int i = 1; i <= 9; i++) {
			// Looks up img_bg_tv1 to img_bg_tv9 by resource name and gives each the same score,
			// which the toast then reports, e.g. 80.
			int id = act.getResources().getIdentifier("img_bg_tv" + i, "id", act.getPackageName());
			((TextView) act.findViewById(id)).setText(score);
		}
		act.findViewById(R.id.but2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View iv = dialog.findViewById(R.id.game_start_iv);
		// An ACTION_DOWN at 0,0 on the dialog's start image must close the dialog. The three
		// seconds that follow let the round's delayed steps run.
		iv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private static String title(KissAct act) {
		return ((TextView) act.findViewById(R.id.g_head_top_tv)).getText().toString();
	}
}
