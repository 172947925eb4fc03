/*
 * Robolectric tests for start-up: the splash screen and first-run coins, the coin switch, the main
 * menu grid and menu pages, the secure web pages, and the update check. The coin flag, the online
 * config value and the update info are static, so setUp clears all three and tearDown clears the
 * last two. Helpers click grid cells by position and read the URL the menu's web view last loaded,
 * after idling the main looper.
 */
package com.eltalor.gxphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.eltalor.AppRun;
import com.eltalor.gxphoto.activity.DetailCCTVAct;
import com.eltalor.gxphoto.fragment.AboutAct;
import com.eltalor.gxphoto.help.BaseWebView;
import com.eltalor.gxphoto.help.JfUtil;
import com.example.tools.help.SharedUtil;

import net.youmi.android.AdManager;
import net.youmi.android.update.AppUpdateInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Key of the online value that switches the coin feature on or off.
	 */
	private static final String CONFIG = "gx_jf_gfan";

	@Before
	public void setUp() {
		JfUtil.JF_OPEN = false;
		AdManager.setOnlineConfig(CONFIG, null);
		AdManager.setUpdate(null);
	}

	@After
	public void tearDown() {
		AdManager.setOnlineConfig(CONFIG, null);
		AdManager.setUpdate(null);
	}

	@Test
	public void splashOpensMainMenuAndGivesFirstRunCoinsOnce() {
		LoadingAct splash = Robolectric.buildActivity(LoadingAct.class).setup().get();
		// The splash starts the menu later than setup, so nextStarted keeps idling the looper for
		// up to 15 s.
		Intent next = AppRun.nextStarted(splash);
		assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
		AppRun.until(splash::isFinishing);
		// The first run grants 60 coins, and calling initJf again must not add more.
		assertEquals(60, JfUtil.getJf(splash));
		JfUtil.initJf(splash);
		assertEquals(60, JfUtil.getJf(splash));
	}

	@Test
	public void coinSwitchFollowsStoredFlagThenOnlineConfig() {
		// An online "0" with no stored flag leaves coins off and stores no true flag.
		AdManager.setOnlineConfig(CONFIG, "0");
		LoadingAct splash = Robolectric.buildActivity(LoadingAct.class).setup().get();
		idle();
		assertFalse(JfUtil.JF_OPEN);
		assertFalse(SharedUtil.getPreferBool(splash, JfUtil.KEY_JF_OPEN, false));

		// With no online value at all, the switch stays off.
		AdManager.setOnlineConfig(CONFIG, null);
		JfUtil.initStart(splash);
		idle();
		assertFalse(JfUtil.JF_OPEN);

		// An online "1" turns coins on and stores the flag.
		AdManager.setOnlineConfig(CONFIG, "1");
		JfUtil.initStart(splash);
		idle();
		assertTrue(JfUtil.JF_OPEN);
		assertTrue(SharedUtil.getPreferBool(splash, JfUtil.KEY_JF_OPEN, false));

		// After the flag is stored, a later "0" does not turn coins off: the stored true wins.
		AdManager.setOnlineConfig(CONFIG, "0");
		JfUtil.initStart(splash);
		idle();
		assertTrue(JfUtil.JF_OPEN);
		// The splash must still finish after the repeated initStart calls.
		AppRun.until(splash::isFinishing);
	}

	@Test
	public void gridCellOpensItsScreenWithTheRowExtras() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		// Cell 3 opens the screen for row id 8; every extra, max included, is passed as a string.
		click(menu.findViewById(R.id.main_grid), 3);
		Intent it = shadowOf(menu).getNextStartedActivity();
		assertEquals(DetailCCTVAct.class.getName(), it.getComponent().getClassName());
		assertEquals("8", it.getStringExtra("id"));
		assertEquals("新闻联播", it.getStringExtra("title"));
		assertEquals("12", it.getStringExtra("max"));
		assertEquals("上海地铁色狼被当场擒获", it.getStringExtra("dftxt"));
	}

	@Test
	public void menuShowsHelpAndWorksPagesHomeAndAbout() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		View menuGrid = menu.findViewById(R.id.menu_grid);
		View mainGrid = menu.findViewById(R.id.main_grid);

		// The help and works cells load their pages in a web view and hide the main grid.
		click(menuGrid, 1);
		assertEquals(MainMenu.helpUrl, loadedUrl(menu));
		assertEquals(View.GONE, mainGrid.getVisibility());

		click(menuGrid, 2);
		assertEquals(MainMenu.worksUrl, loadedUrl(menu));

		// The home cell shows the grid again and removes the web view, so findViewById returns
		// null.
		click(menuGrid, 0);
		idle();
		assertEquals(View.VISIBLE, mainGrid.getVisibility());
		assertEquals(null, menu.findViewById(R.id.webview));

		click(menuGrid, 3);
		assertEquals(AboutAct.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void webPagesLoadSecureAddresses() {
		String https = "https://www.eltalor.example/apps/";
		BaseWebView page = Robolectric.buildActivity(BaseWebView.class, new Intent().putExtra("url", https)).setup().get();
		assertEquals(https, shadowOf(page.gWebView).getLastLoadedUrl());

		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		// showWeb is called by reflection with a title and an https address, and the menu's web
		// view must load it unchanged, just as BaseWebView does.
		ReflectionHelpers.callInstanceMethod(menu, "showWeb", ClassParameter.from(String.class, "作品"),
				ClassParameter.from(String.class, https));
		assertEquals(https, loadedUrl(menu));
	}

	@Test
	public void updateCheckSaysCurrentOrOffersTheNewVersion() {
		// With no update info set, the check must end in a toast saying the version is current.
		Robolectric.buildActivity(MainMenu.class).setup();
		idle();
		assertEquals("当前版本已经是最新版", ShadowToast.getTextOfLatestToast());

		// When an update is available, a dialog titled with its version appears, and its positive
		// button opens the download address with ACTION_VIEW.
		AdManager.setUpdate(new AppUpdateInfo("2.0", "更快", "http://example.com/gx.apk"));
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent it = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://example.com/gx.apk", it.getDataString());
	}

	private static void click(View grid, int pos) {
		GridView g = (GridView) grid;
		// Builds the cell's view from the adapter and passes the position as the id as well.
		g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
	}

	private static String loadedUrl(MainMenu menu) {
		// A page load posted after a click runs only once the looper is idle.
		idle();
		return shadowOf((WebView) menu.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
