/*
 * Robolectric tests of the photo slot on a DetailCCTVAct opened with id "8". Tapping the slot
 * shows a two-item chooser. Item 0 starts an ACTION_GET_CONTENT pick with request code 7, and item
 * 1 starts ACTION_IMAGE_CAPTURE with code 6, aimed at upload.jpg under Tools.getSysPath. Results
 * go back through receiveResult, and the ImageView must show the image, or nothing when the file
 * is unreadable. Native graphics mode makes Bitmap encode and decode real JPEG pixels.
 */
package com.eltalor.gxphoto.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.eltalor.gxphoto.R;
import com.eltalor.gxphoto.help.JfUtil;
import com.example.tools.help.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickTest {

	private DetailCCTVAct screen;
	private ImageView photo;

	@Before
	public void setUp() {
		// The static flag is turned off before the screen is built, so its creation sees the flag
		// off.
		JfUtil.JF_OPEN = false;
		screen = Robolectric.buildActivity(DetailCCTVAct.class, new Intent().putExtra("id", "8")).setup().get();
		photo = screen.findViewById(R.id.img_photo);
	}

	static File jpeg(File f, int w, int h, int color) throws IOException {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	static IntentForResult choose(Activity a, int item) {
		a.findViewById(R.id.img_photo).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// Robolectric records startActivityForResult in its plain started-activity queue too. This
		// drops that copy so that only the for-result entry is returned.
		shadowOf(a).getNextStartedActivity();
		return shadowOf(a).getNextStartedActivityForResult();
	}

	static Bitmap shown(ImageView v) {
		// Gives null when nothing is shown; any drawable that is set is taken to be a
		// BitmapDrawable.
		return v.getDrawable() == null ? null : ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	/** Picks a red photo from the album. */
	static void pickRed(Activity a) throws IOException {
		File red = jpeg(new File(a.getCacheDir(), "red.jpg"), 60, 40, Color.RED);
		shadowOf(a).receiveResult(choose(a, 0).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(red)));
	}

	@Test
	public void aPhotoComesFromTheAlbumOrTheCameraTurnedUpright() throws IOException {
		photo.performClick();
		assertArrayEquals(new CharSequence[] {"从相册选择", "拍照上传"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		IntentForResult album = choose(screen, 0);
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		assertEquals(7, album.requestCode);
		File picked = jpeg(new File(screen.getCacheDir(), "album.jpg"), 60, 40, Color.BLUE);
		shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertNotNull(shown(photo));

		IntentForResult camera = choose(screen, 1);
		// Choosing the camera clears the shown album photo at once, before any result arrives.
		assertNull(shown(photo));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(6, camera.requestCode);
		File upload = new File(Tools.getSysPath(screen) + "/upload.jpg");
		assertEquals(Uri.fromFile(upload), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// A 300x120 landscape file stands for the shot. The result carries no data, so the screen
		// must read upload.jpg itself.
		jpeg(upload, 300, 120, Color.GREEN);
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Bitmap saved = BitmapFactory.decodeFile(upload.getPath());
		// The screen rewrites upload.jpg, so the 300x120 file must now be at least as tall as it
		// is wide.
		assertTrue(saved.getHeight() >= saved.getWidth());
		assertNotNull(shown(photo));
	}

	@Test
	public void anUnreadablePhotoIsNotShown() throws IOException {
		File bad = new File(screen.getCacheDir(), "bad.jpg");
		Files.write(bad.toPath(), new byte[] {1, 2, 3, 4});
		// A red photo is shown first, so the null check below proves that the unreadable pick
		// cleared it.
		pickRed(screen);
		shadowOf(screen).receiveResult(choose(screen, 0).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bad)));
		assertNull(shown(photo));
		pickRed(screen);
		IntentForResult camera = choose(screen, 1);
		// Files.copy without REPLACE_EXISTING throws if upload.jpg already exists, so nothing
		// earlier in this test may create it.
		Files.copy(bad.toPath(), new File(Tools.getSysPath(screen) + "/upload.jpg").toPath());
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertNull(shown(photo));
	}
}
