import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens each launcher of the manifest as a phone would, under Robolectric, and for each
 * screen it reaches prints the Activity's class name and saves a screenshot under target/screens/.
 * Run with: mvn -B test -Dtest=Launch (the default test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/**
	 * Fails with IllegalStateException when the splash does not open MainMenu within the polling
	 * time.
	 */
	@Test
	public void gxphoto() throws Exception {
		Activity splash = start(com.eltalor.gxphoto.LoadingAct.class, launcher(com.eltalor.gxphoto.LoadingAct.class));
		// The splash opens MainMenu from its own timer after three seconds.
		Intent next = null;
		// Polls up to 100 rounds of 100 ms, so about ten seconds, and stops at the first started
		// screen.
		for (int i = 0; i < 100 && next == null; i++) {
			// Both real time and looper time advance, so the splash timer fires whether it counts
			// wall time or looper time.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(splash).getNextStartedActivity();
		}
		// start throws here when next is still null after the loop.
		start(com.eltalor.gxphoto.MainMenu.class, next);
	}

	@Test
	public void camera() throws Exception {
		Activity loading = start(com.eltalor.camera.activity.LoadingAct.class,
				launcher(com.eltalor.camera.activity.LoadingAct.class));
		// Read once after start's two-second idle, with no polling, so LoadingAct must start
		// MainCameraActivity within that time.
		start(com.eltalor.camera.activity.MainCameraActivity.class, shadowOf(loading).getNextStartedActivity());
	}

	private static Intent launcher(Class<?> type) {
		// The package is always com.eltalor.gxphoto, also for the camera classes; start only
		// compares the class name.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.eltalor.gxphoto", type.getName());
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
		// Null means nothing was started; another class name means a different screen opened. Both
		// fail with the expected name.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new IllegalStateException(type.getName() + " was not started");
		}
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Lets posted work and layout run before the decor view is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println(activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		// createBitmap throws when width or height is 0, that is, when the view was never laid
		// out.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Named by the full class name, so a rerun overwrites the previous screenshot.
		try (FileOutputStream out = new FileOutputStream(new File(dir, type.getName() + ".png"))) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return activity;
	}
}
