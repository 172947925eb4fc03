/*
 * Robolectric tests that drive the camera screens through clicks and touch events, then check
 * views, the shadow camera, files under external storage and saved watermark texts. Watermark
 * state, the flash setting and the click timestamp are static, so reset clears all of them before
 * each test to keep one test's changes out of the next. The helpers build MainCameraActivity
 * either directly or through the loading screen, reach its Camera by reflection, and read which
 * resource a drawable came from. Native graphics mode lets the tests decode the saved JPEGs and
 * read real pixels.
 */
package com.eltalor.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalor.camera.activity.AppInfoActivity;
import com.eltalor.camera.activity.EditTitleActivity;
import com.eltalor.camera.activity.LoadingAct;
import com.eltalor.camera.activity.MainCameraActivity;
import com.eltalor.camera.activity.PhotoViewActivity;
import com.eltalor.camera.activity.help.WatermarkController;
import com.eltalor.camera.bean.WatermarkBase;
import com.eltalor.camera.system.SysParam;
import com.eltalor.camera.util.ClickTimeUtil;
import com.eltalor.camera.util.NumToStr;
import com.eltalor.gxphoto.R;
import com.example.tools.help.SharedUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

	@Before
	public void reset() {
		ReflectionHelpers.setStaticField(WatermarkController.class, "instance", null);
		WatermarkController.watermarkBaseList.clear();
		SysParam.setCameraFlash(0);
		// Moves the stored last-click time far into the past, so a test's first click is not
		// dropped as coming too soon after a click from an earlier test.
		ReflectionHelpers.setStaticField(ClickTimeUtil.class, "lastClickTime", -10000L);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static MainCameraActivity open() {
		return Robolectric.buildActivity(MainCameraActivity.class).setup().get();
	}

	private static Camera device(MainCameraActivity a) {
		// The activity's camera field holds an object whose own camera field is the
		// android.hardware.Camera, so reflection reads two levels deep.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(a, "camera"), "camera");
	}

	private static int resOf(Drawable d) {
		// Robolectric records the resource id a drawable was loaded from, so icons are compared by
		// id rather than by pixels.
		return shadowOf(d).getCreatedFromResId();
	}

	/**
	 * Follows the real entry path: the loading screen must already have asked for
	 * MainCameraActivity during setup, and that same intent builds it, so any extras it carries
	 * reach the camera screen.
	 */
	private static MainCameraActivity launch() {
		Activity loading = Robolectric.buildActivity(LoadingAct.class).setup().get();
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(MainCameraActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainCameraActivity.class, next).setup().get();
	}

	@Test
	public void launcherRestoresSavedFlashAndFlashButtonCyclesTorchAutoOff() {
		// A saved value of 1 must come back as torch on the first pass, and at 325 a saved 0 must
		// come back as auto.
		SharedUtil.setPreferInt(RuntimeEnvironment.getApplication(), SysParam.key_cameraFlash, 1);
		MainCameraActivity a = launch();
		View flash = a.findViewById(R.id.camera_flash);
		int[] icons = { R.drawable.ic_camera_top_bar_flash_torch_normal,
				R.drawable.ic_camera_top_bar_flash_auto_normal, R.drawable.ic_camera_top_bar_flash_off_normal };
		String[] modes = { "torch", "auto", "off" };
		// Pass 0 checks the restored state without a click; passes 1 to 4 click once each, and i %
		// 3 walks torch, auto, off and wraps to torch and auto, with the icon and the camera's
		// flash mode agreeing every time.
		for (int i = 0; i < 5; i++) {
			if (i > 0) {
				flash.performClick();
			}
			assertEquals(icons[i % 3], resOf(flash.getBackground()));
			assertEquals(modes[i % 3], device(a).getParameters().getFlashMode());
		}
		SysParam.setCameraFlash(0);
		assertEquals(icons[1], resOf(launch().findViewById(R.id.camera_flash).getBackground()));
	}

	@Test
	public void shutterSavesWatermarkedPhotoOnceAndDeleteRemovesTheLastOne() throws Exception {
		MainCameraActivity a = open();
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		View shutter = a.findViewById(R.id.startBut), del = a.findViewById(R.id.delBut);
		ImageView thumb = a.findViewById(R.id.photoImg);
		shutter.performClick();
		Thread.sleep(5); // photos are named by the millisecond
		shutter.performClick();
		// Two clicks 5 ms apart leave only one file, because the second click falls inside the
		// click guard.
		File[] saved = dir.listFiles();
		assertEquals(1, saved.length);
		Bitmap photo = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
		Bitmap small = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
		// The thumbnail bitmap has the saved JPEG's size, compared as "WxH" strings so a failure
		// shows both.
		assertEquals(photo.getWidth() + "x" + photo.getHeight(), small.getWidth() + "x" + small.getHeight());
		assertTrue(del.isEnabled());
		// Alpha 255 marks the delete button as active; at 368 it drops to 100 once the app's photo
		// is gone.
		assertEquals(255, del.getBackground().getAlpha());
		// The bottom-left pixel stays near the reference colour, while at least one pixel in the
		// top 60 rows of the right half differs from it, which is where the watermark must land.
		assertTrue(near(photo.getPixel(0, photo.getHeight() - 1)));
		boolean marked = false;
		for (int x = photo.getWidth() / 2; x < photo.getWidth(); x++) {
			for (int y = 0; y < 60; y++) {
				marked |= !near(photo.getPixel(x, y));
			}
		}
		assertTrue(marked);

		a.findViewById(R.id.yzBut).performClick(); // the style strip slides away, its lower edge behind the bar
		// Advances the looper by 600 ms so the strip's slide has finished before the tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// A new millisecond gives the second photo a name different from the first.
		Thread.sleep(5);
		// A real touch near the shutter's lower edge, where the moved strip now sits, must reach
		// the shutter and save a second file.
		tapNearBottom(shutter);
		assertEquals(2, dir.listFiles().length);
		File other = new File(Environment.getExternalStorageDirectory(), "other.jpg"); // another app's newer image
		other.createNewFile();
		Thread.sleep(5);
		// The other app's file is scanned as newer media, so delete has to pick the app's own last
		// photo and not simply the newest image.
		MediaScannerConnection.scanFile(a, new String[] { other.getPath() }, null, null);

		del.performClick();
		// Only the second photo is removed: the folder again holds exactly the first file, and the
		// other file survives.
		assertArrayEquals(saved, dir.listFiles());
		assertTrue(other.exists());
		// Even with the first photo still on disk, the thumbnail falls back to a resource drawable
		// and delete is disabled.
		assertEquals(R.drawable.setting_camera_focus_infinity, resOf(thumb.getDrawable()));
		assertFalse(del.isEnabled());
		assertEquals(100, del.getBackground().getAlpha());
	}

	/** A finger's tap through the window, just above the view's lower edge. */
	private static void tapNearBottom(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Horizontal centre and 3 px above the lower edge in window coordinates; a view at y=500
		// that is 120 high is tapped at y=617.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() - 3;
		long t = SystemClock.uptimeMillis();
		// Dispatching from the root view lets hit-testing choose the receiver, so a view lying on
		// top would take the tap, unlike performClick.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The click that ACTION_UP triggers is posted to the main looper, so idle is needed for it
		// to run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean near(int c) {
		// Sum of per-channel distances from (70,130,180) under 30; for example (75,125,190) gives
		// 5+5+10=20 and counts as near.
		return Math.abs(Color.red(c) - 70) + Math.abs(Color.green(c) - 130) + Math.abs(Color.blue(c) - 180) < 30;
	}

	@Test
	public void cameraSwitchOpensTheOtherCameraOrTellsThereIsNoFrontOne() {
		// With only camera 0 present, the switch must refuse and show the toast.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		MainCameraActivity a = open();
		a.findViewById(R.id.camera_exchange).performClick();
		assertEquals("没有前置摄像头", ShadowToast.getTextOfLatestToast());

		// Once camera 1 exists, the switch must release the current device and open id 1, leaving
		// a different Camera object in the activity.
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		Camera back = device(a);
		a.findViewById(R.id.camera_exchange).performClick();
		assertTrue(shadowOf(back).isReleased());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertNotSame(back, device(a));
	}

	private static TextView shown(Activity a, int id) {
		// The watermark on screen is the first child of the yz1 layout, and its text views are
		// looked up inside it.
		return ((RelativeLayout) a.findViewById(R.id.yz1)).getChildAt(0).findViewById(id);
	}

	@Test
	public void pickedStyleIsShownAndItsWatermarkOpensTheEditor() {
		MainCameraActivity a = open();
		Gallery gallery = a.findViewById(R.id.gallery);
		// performItemClick needs a view, so the adapter builds a fresh one for position 2.
		gallery.performItemClick(gallery.getAdapter().getView(2, null, gallery), 2, 0);
		assertEquals("舌尖上的中国", shown(a, R.id.title).getText().toString());
		((View) shown(a, R.id.title).getParent()).performClick();
		var started = shadowOf(a).getNextStartedActivityForResult();
		// Request code 12 and a vid extra equal to the gallery position link the editor's result
		// back to style 2.
		assertEquals(12, started.requestCode);
		Intent edit = started.intent;
		assertEquals(2, edit.getIntExtra("vid", -1));
		save(edit, "美食", "张国荣");
		// The result carries no data, so the camera screen must read back what the editor saved,
		// showing the title as typed and the name in traditional characters.
		shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
		assertEquals("美食", shown(a, R.id.title).getText().toString());
		assertEquals("張國榮", shown(a, R.id.name).getText().toString());
	}

	private static void save(Intent edit, String title, String name) {
		EditTitleActivity e = Robolectric.buildActivity(EditTitleActivity.class, edit).setup().get();
		((EditText) e.findViewById(R.id.titleTxt)).setText(title);
		((EditText) e.findViewById(R.id.nameTxt)).setText(name);
		e.findViewById(R.id.button1).performClick();
		// A successful save finishes the editor.
		assertTrue(e.isFinishing());
	}

	@Test
	public void editedTextsAreSavedPerStyleWithTraditionalNamesWhereFlagged() {
		MainCameraActivity a = open();
		for (int i = 0; i < 5; i++) {
			// Saves titles "0号" to "4号" and the same name for styles 0 to 4.
			save(new Intent(a, EditTitleActivity.class).putExtra("vid", i), i + "号", "张国荣");
		}
		// Dropping the singleton makes getInstance build the list again, so the values checked
		// come from what the editor saved.
		ReflectionHelpers.setStaticField(WatermarkController.class, "instance", null);
		WatermarkController.watermarkBaseList.clear();
		WatermarkController w = WatermarkController.getInstance(a);
		// Style 0 keeps today's date as its title whatever was typed; styles 0 and 2 turn the name
		// into traditional characters; style 1 keeps it as typed; styles 3 and 4 show their own
		// index in place of the name.
		String[][] want = { { today(), "張國榮" }, { "1号", "张国荣" }, { "2号", "張國榮" }, { "3号", "3" }, { "4号", "4" } };
		for (int i = 0; i < 5; i++) {
			WatermarkBase b = w.getWatermarkBase(i);
			assertArrayEquals(want[i], new String[] { b.getTxtTitle(), b.getTxtName() });
		}
	}

	private static String today() {
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added; January is passed to monthToUpper as 1.
		return NumToStr.numToUpper(now.get(Calendar.YEAR)) + "年" + NumToStr.monthToUpper(now.get(Calendar.MONTH) + 1)
				+ "月" + NumToStr.dayToUpper(now.get(Calendar.DAY_OF_MONTH)) + "日";
	}

	@Test
	public void dateWatermarkShowsTodayInChineseNumerals() {
		// Style 0 is shown on open, so its title is today's date.
		assertEquals(today(), shown(open(), R.id.title).getText().toString());
	}

	@Test
	public void photoTapPicksFromGalleryAndShowsThePickedPicture() throws Exception {
		MainCameraActivity a = open();
		a.findViewById(R.id.photoImg).performClick();
		var pick = shadowOf(a).getNextStartedActivityForResult();
		// Tapping the thumbnail starts a pick for result with request code 11.
		assertEquals(11, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivity().getAction());
		File jpeg = new File(a.getFilesDir(), "p.jpg");
		// Writes a real 30x20 JPEG with ImageIO so the picked file can be decoded.
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		Intent picked = new Intent().setData(Uri.fromFile(jpeg));
		// A cancelled pick must start nothing, even when data is present.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, picked);
		assertNull(shadowOf(a).getNextStartedActivity());

		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked);
		Intent view = shadowOf(a).getNextStartedActivity();
		// The viewer gets the Uri as a string extra and must show the decoded picture at its full
		// 30x20 size.
		assertEquals(Uri.fromFile(jpeg).toString(), view.getStringExtra("uri"));
		PhotoViewActivity p = Robolectric.buildActivity(PhotoViewActivity.class, view).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) p.findViewById(R.id.photo_view_img)).getDrawable()).getBitmap();
		assertEquals(30, shown.getWidth());
		assertEquals(20, shown.getHeight());
	}

	@Test
	public void infoButtonShowsAppNameAndVersion() {
		MainCameraActivity a = open();
		a.findViewById(R.id.camera_info).performClick();
		Intent info = shadowOf(a).getNextStartedActivity();
		AppInfoActivity i = Robolectric.buildActivity(AppInfoActivity.class, info).setup().get();
		String text = ((TextView) i.findViewById(R.id.app_info_tv)).getText().toString();
		// Passing text as the message shows the full info text when the check fails.
		assertTrue(text, text.contains("搞笑图片制作") && text.contains("1.0"));
	}
}
