/*
 * Robolectric tests for the screens that follow a made picture: DownImgAct downloads it from the
 * stub server, shows it and saves a copy to the album; WeiboSyncAct posts a text and the picture;
 * AboutAct follows the author and may pay coins. setUp turns coins off and points every server
 * address at a fresh stub, which tearDown closes. Test pictures are 48x64 red JPEGs written to the
 * cache directory.
 */
package com.eltalor.gxphoto.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltalor.AppRun;
import com.eltalor.gxphoto.R;
import com.eltalor.gxphoto.fragment.AboutAct;
import com.eltalor.gxphoto.help.JfUtil;
import com.eltalor.gxphoto.weibo.SinaService;
import com.eltalor.gxphoto.weibo.WeiboSyncAct;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {

	private StubServer server;

	@Before
	public void setUp() {
		JfUtil.JF_OPEN = false;
		server = AppRun.server();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.close();
	}

	static File jpeg(String name) throws IOException {
		return PhotoPickTest.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), 48, 64, Color.RED);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	ActivityController<DownImgAct> download(String picture) {
		// The url extra is the stub's address plus the picture's path, such as images/7.jpg.
		return Robolectric.buildActivity(DownImgAct.class, new Intent().putExtra("url", server.url() + picture));
	}

	@Test
	public void theMadePictureIsShownSavedToTheAlbumAndSharedOnWeibo() throws IOException {
		File made = jpeg("made.jpg");
		server.pictures.put("images/7.jpg", Files.readAllBytes(made.toPath()));
		// Only create has run, so the picture is not ready yet and sharing is refused with the
		// not-ready tip.
		ActivityController<DownImgAct> c = download("images/7.jpg").create();
		DownImgAct a = c.get();
		a.findViewById(R.id.but_weibo).performClick();
		assertEquals("图片还没制作完成", toast());
		c.start().resume().visible();
		// After start and resume, the test waits for the success tip, and the shown bitmap then
		// has the picture's width of 48.
		AppRun.until(() -> "图片制作成功".equals(toast()));
		assertEquals(48, PhotoPickTest.shown(a.findViewById(R.id.img_down)).getWidth());
		a.findViewById(R.id.but_weibo).performClick();
		Intent weibo = shadowOf(a).getNextStartedActivity();
		assertEquals(WeiboSyncAct.class.getName(), weibo.getComponent().getClassName());
		// The path handed to the share screen is the copy saved in DCIM/Camera, a .jpg that
		// decodes to height 64.
		File saved = new File(weibo.getStringExtra("img"));
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), saved.getParentFile());
		assertTrue(saved.getName().endsWith(".jpg"));
		assertEquals(64, BitmapFactory.decodeFile(saved.getPath()).getHeight());
	}

	@Test
	public void aMissingPictureIsTippedAndCannotBeShared() {
		// The stub has nothing at this path, so the download fails, no bitmap is shown and sharing
		// stays refused.
		DownImgAct a = download("images/404.jpg").setup().get();
		AppRun.until(() -> "图片下载失败".equals(toast()));
		assertNull(PhotoPickTest.shown(a.findViewById(R.id.img_down)));
		a.findViewById(R.id.but_weibo).performClick();
		assertEquals("图片还没制作完成", toast());
	}

	WeiboSyncAct weibo(File img) {
		return Robolectric.buildActivity(WeiboSyncAct.class, new Intent().putExtra("img", img.getPath())).setup().get();
	}

	static void send(Activity a, String text) {
		((EditText) a.findViewById(R.id.weibo_text)).setText(text);
		a.findViewById(R.id.weibo_send).performClick();
	}

	@Test
	public void aTextAndThePictureArePostedToWeibo() throws IOException {
		File img = jpeg("made.jpg");
		WeiboSyncAct a = weibo(img);
		send(a, "我的证件");
		AppRun.until(() -> "分享成功".equals(toast()));
		// The stub records each status text and its picture bytes, and the bytes must equal the
		// file that was sent.
		assertEquals(List.of("我的证件"), server.statuses);
		assertArrayEquals(Files.readAllBytes(img.toPath()), server.statusPictures.get(0));
	}

	@Test
	public void anEmptyWeiboTextIsNotPosted() throws IOException {
		WeiboSyncAct a = weibo(jpeg("made.jpg"));
		// A text of only spaces counts as empty, and nothing reaches the server.
		send(a, "  ");
		assertEquals("微博内容不能为空", toast());
		assertTrue(server.statuses.isEmpty());
	}

	static AboutAct about() {
		return Robolectric.buildActivity(AboutAct.class).setup().get();
	}

	@Test
	public void followingTheAuthorIsRecordedAndTipped() {
		AboutAct a = about();
		a.findViewById(R.id.img_weibo).performClick();
		// The follow is recorded on the server under this user id and a success tip is shown; with
		// coins off, nothing is paid.
		assertEquals(List.of("1000000001"), server.follows);
		assertEquals("关注成功", toast());
		assertEquals(0, JfUtil.getJf(a));
	}

	@Test
	public void theFollowRewardIsPaidOnceAndOnlyForAFollowMade() {
		JfUtil.JF_OPEN = true;
		// A server that was started and then closed leaves an address where nothing listens, so
		// the first follow fails and pays nothing.
		StubServer gone = StubServer.start();
		gone.close();
		SinaService.apiUrl = gone.url() + "2/";
		AboutAct a = about();
		ImageView follow = a.findViewById(R.id.img_weibo);
		follow.performClick();
		assertEquals("关注失败", toast());
		assertFalse(ShadowToast.showedToast("关注成功"));
		assertEquals(0, JfUtil.getJf(a));
		SinaService.apiUrl = server.url() + "2/";
		follow.performClick();
		// Both follows against the live stub reach the server, but the 40-coin reward is paid only
		// once.
		follow.performClick();
		assertEquals(2, server.follows.size());
		assertEquals(40, JfUtil.getJf(a));
		assertTrue(ShadowToast.showedToast("+40个金币"));
	}
}
