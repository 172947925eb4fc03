/*
 * Robolectric tests for the picture forms. Each Screen row gives an activity, its id extra, the
 * post type the server must receive, the tip for empty input, a photo mode and the ids of its text
 * fields. Tests open a screen, fill it, may pick a red photo, submit it to the stub server, and
 * check the picture the server made and DownImgAct is opened on. Coins are off unless a test turns
 * them on.
 */
package com.eltalor.gxphoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltalor.AppRun;
import com.eltalor.gxphoto.R;
import com.eltalor.gxphoto.help.JfUtil;
import com.eltalor.gxphoto.help.PostFormat;

import java.io.IOException;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormTest {

	/**
	 * NO_PHOTO forms take no photo, PHOTO forms send one if it was picked, and NEEDS_PHOTO forms
	 * refuse to submit without one.
	 */
	static final int NO_PHOTO = 0, PHOTO = 1, NEEDS_PHOTO = 2;

	record Screen(Class<? extends Activity> type, String id, int postType, String tip, int photo, int... edits) {
	}

	static final Screen[] SCREENS = {
		new Screen(DetailCCTVAct.class, "8", 8, "内容，图片不能为空", NEEDS_PHOTO, R.id.edit_name),
		new Screen(DetailNewsAct.class, "10", 2, "报名和，头条新闻不能为空", PHOTO, R.id.edit1, R.id.edit3),
		new Screen(DetailMagzAct.class, "11", 3, "人物名，事件不能为空", PHOTO, R.id.edit1, R.id.edit2),
		new Screen(DetailXrqsAct.class, "12", 4, "姓名，年龄不能为空", PHOTO, R.id.edit_name, R.id.edit_age),
		new Screen(DetailRqtzAct.class, "14", 5, "大学名称，学生名字不能为空", NO_PHOTO, R.id.edit1, R.id.edit2),
		new Screen(DetailCardAct.class, "15", 6, "名字和，内容不能为空", PHOTO, R.id.edit1, R.id.edit2),
		new Screen(DetailZzypAct.class, "13", 7, "名字，价格不能为空", PHOTO, R.id.edit_name, R.id.edit_age),
		new Screen(DetailLoveAct.class, "19", 19, "名字不能为空", NO_PHOTO, R.id.edit1),
		new Screen(DetailJxxAct.class, "21", 21, "名字不能为空", NO_PHOTO, R.id.edit1),
		new Screen(DetailFengjieAct.class, "20", 20, "名字不能为空", NO_PHOTO, R.id.edit1),
	};
	/**
	 * GXZJ shares id 13 with DetailZzypAct but posts type 1; it is kept out of SCREENS and has its
	 * own test with the spinner.
	 */
	static final Screen GXZJ = new Screen(DetailGxzjAct.class, "13", 1, "姓名，年龄不能为空", PHOTO, R.id.edit_name, R.id.edit_age);

	private StubServer server;

	@Before
	public void setUp() {
		JfUtil.JF_OPEN = false;
		server = AppRun.server();
	}

	@After
	public void tearDown() {
		server.close();
	}

	static Activity open(Screen s) {
		// max is passed as a string, as the main menu passes it.
		Intent it = new Intent().putExtra("id", s.id).putExtra("title", "测试").putExtra("max", "7");
		return Robolectric.buildActivity(s.type, it).setup().get();
	}

	/** Fills every text of the screen, the one at blank (if any) with spaces only. */
	static void fill(Activity a, Screen s, int blank) {
		for (int i = 0; i < s.edits.length; i++) {
			((EditText) a.findViewById(s.edits[i])).setText(i == blank ? "  " : "测试" + i);
		}
	}

	static void submit(Activity a) {
		a.findViewById(R.id.but_submit).performClick();
	}

	static String tipOfSubmit(Activity a) {
		// Resetting first keeps an older toast from passing as this submit's tip; null then means
		// no toast was shown.
		ShadowToast.reset();
		submit(a);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The screen opened DownImgAct on a picture the server made from its texts and post type,
	 * showing the red photo if one was sent.
	 */
	void assertMade(Activity a, Screen s, boolean redPhoto) {
		Intent down = AppRun.nextStarted(a);
		assertEquals(DownImgAct.class.getName(), down.getComponent().getClassName());
		String url = down.getStringExtra("url");
		assertTrue(url, url.startsWith(PostFormat.postServer + "images/"));
		// The picture's key on the stub is the url with the server address removed, for example
		// images/ followed by the picture name.
		byte[] pic = server.pictures.get(url.substring(PostFormat.postServer.length()));
		assertNotNull(url, pic);
		Map<String, String> form = server.forms.get(url.substring(PostFormat.postServer.length()));
		assertEquals(String.valueOf(s.postType), form.get("type"));
		for (int i = 0; i < s.edits.length; i++) {
			// Each filled text must appear among the form values, whatever field names the screen
			// uses.
			assertTrue(form.toString(), form.containsValue("测试" + i));
		}
		// Pixel (240,190) must fall in the photo area; red above 200 with green below 80 counts as
		// the red photo.
		int c = BitmapFactory.decodeByteArray(pic, 0, pic.length).getPixel(240, 190);
		assertEquals(a.getClass() + " photo", redPhoto, Color.red(c) > 200 && Color.green(c) < 80);
	}

	@Test
	public void aCertificateIsMadeFromNameSexAgeAndPhotoWithoutCoins() throws IOException {
		JfUtil.JF_OPEN = true;
		Activity a = open(GXZJ);
		fill(a, GXZJ, -1);
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(1);
		// Coins are on, yet the certificate must be made without the coin dialog.
		PhotoPickTest.pickRed(a);
		submit(a);
		assertMade(a, GXZJ, true);
	}

	@Test
	public void eachFormTipsABadReplyThenOpensTheMadePicture() throws IOException {
		for (Screen s : SCREENS) {
			Activity a = open(s);
			fill(a, s, -1);
			if (s.photo != NO_PHOTO) {
				PhotoPickTest.pickRed(a);
			}
			// A path the stub does not serve gives a bad reply: the network tip appears and no
			// screen opens.
			PostFormat.postUrl = PostFormat.postServer + "gx/none";
			ShadowToast.reset();
			submit(a);
			AppRun.until(() -> "网络连接失败请检查网络".equals(ShadowToast.getTextOfLatestToast()));
			assertNull(shadowOf(a).getNextStartedActivity());
			PostFormat.postUrl = PostFormat.postServer + "gx/make";
			submit(a);
			assertMade(a, s, s.photo != NO_PHOTO);
		}
	}

	@Test
	public void anEmptyTextOrMissingPhotoIsTippedAndNotPosted() throws IOException {
		for (Screen s : Stream.concat(Stream.of(SCREENS), Stream.of(GXZJ)).toList()) {
			Activity a = open(s);
			// Screens that need a photo are first submitted with every field filled but no photo,
			// which must give the tip; a photo is then picked so only blank texts remain to check.
			if (s.photo == NEEDS_PHOTO) {
				fill(a, s, -1);
				assertEquals(s.type + "", s.tip, tipOfSubmit(a));
				PhotoPickTest.pickRed(a);
			}
			// Each field is blanked in turn while the others stay filled.
			for (int blank = 0; blank < s.edits.length; blank++) {
				fill(a, s, blank);
				assertEquals(s.type + " " + blank, s.tip, tipOfSubmit(a));
			}
		}
		// None of the refused submits reached the stub.
		assertTrue(server.pictures.isEmpty());
	}

	@Test
	public void tooFewCoinsAreRefusedAndAMadePictureCostsTwenty() throws IOException {
		JfUtil.JF_OPEN = true;
		Screen card = SCREENS[5];
		// Only the id extra is passed, and with coins on the header shows the balance.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(card.type, new Intent().putExtra("id", card.id)).setup();
		Activity a = c.get();
		TextView coins = a.findViewById(R.id.my_purse_top_tv1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.hean_jf).getVisibility());
		assertEquals("我有：0 金币", coins.getText().toString());
		// 19 coins is one short of 20, so the submit shows the coin dialog and posts nothing.
		JfUtil.addJf(a, 19);
		fill(a, card, -1);
		submit(a);
		assertEquals("制作图片需要扣除20个金币，下载软件试用3分钟后，金币会自动加入。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(server.pictures.isEmpty());
		JfUtil.addJf(a, 1);
		assertEquals("我有：20 金币", coins.getText().toString());
		submit(a);
		// The balance reaches 0 only once DownImgAct runs on the started intent, and the form's
		// header updates to match.
		Robolectric.buildActivity(DownImgAct.class, AppRun.nextStarted(a)).setup();
		AppRun.until(() -> JfUtil.getJf(a) == 0);
		assertEquals("我有：0 金币", coins.getText().toString());
		c.destroy();
	}
}
