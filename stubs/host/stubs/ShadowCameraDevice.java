// Stand-in for the camera device: a Robolectric shadow of android.hardware.Camera whose shots are solid-colour JPEGs.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@SuppressWarnings("deprecation")
@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {

	@RealObject
	private Camera realCamera;

	@Implementation
	@Override
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		takePicture(shutter, raw, null, jpeg);
	}

	/** The 4-argument form too (the base shadow leaves it to the real, silent native code); postview is not called. */
	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
		// The callbacks run at once on the calling thread, whereas android.hardware.Camera
		// delivers them later through a looper.
		if (shutter != null) {
			shutter.onShutter();
		}
		if (raw != null) {
			raw.onPictureTaken(null, realCamera);
		}
		if (jpeg != null) {
			jpeg.onPictureTaken(makeJpeg(), realCamera);
		}
	}

	private byte[] makeJpeg() {
		int width = 640;
		int height = 480;
		Camera.Parameters params = getParameters();
		Camera.Size size = params == null ? null : params.getPictureSize();
		if (size != null && size.width > 0 && size.height > 0) {
			width = size.width;
			height = size.height;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(70, 130, 180));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		bitmap.recycle();
		return out.toByteArray();
	}
}
