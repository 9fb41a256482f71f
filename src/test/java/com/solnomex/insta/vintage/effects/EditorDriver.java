package com.solnomex.insta.vintage.effects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowGLES20;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test photos, and the editor run as the app runs it: the renderer driven as the GL thread would,
 * touches given to the GL view in window pixels. Its shadows record what reaches GL.
 */
public class EditorDriver {

	/** Every bitmap uploaded into a texture, copied at upload. */
	@Implements(GLUtils.class)
	public static class Uploads {
		public static final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

		@Implementation
		protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
			bitmaps.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
		}
	}

	/** Every float sent to a uniform, in order. */
	@Implements(GLES20.class)
	public static class Uniforms extends ShadowGLES20 {
		public static final List<Float> values = new ArrayList<Float>();

		@Implementation
		protected static void glUniform1f(int location, float value) {
			values.add(value);
		}
	}

	/** A JPEG, left half red and right half blue, with that EXIF orientation (or none). */
	public static String photo(int width, int height, String orientation) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		canvas.drawRect(0, 0, width / 2, height, paint);
		paint.setColor(Color.BLUE);
		canvas.drawRect(width / 2, 0, width, height, paint);
		File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		if (orientation != null) {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
			exif.saveAttributes();
		}
		return file.getAbsolutePath();
	}

	/** Opens the editor on the photo, with external storage mounted, and draws its first frame. */
	public static VintageActivity open(String path) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Uploads.bitmaps.clear();
		Uniforms.values.clear();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VintageActivity.class);
		intent.putExtra("path", path);
		VintageActivity activity = Robolectric.buildActivity(VintageActivity.class, intent).setup().get();
		activity.editorRender.onSurfaceCreated(null, null);
		activity.editorRender.onSurfaceChanged(null, LayoutUtils.getWindowWidth(), LayoutUtils.getWindowHeight());
		frames(activity, 1);
		return activity;
	}

	public static void frames(VintageActivity activity, int count) {
		for (int i = 0; i < count; i++) {
			activity.editorRender.onDrawFrame(null);
		}
	}

	/** Picks item i of a gallery tab with the editor's button and the strip, and lets it settle. */
	public static void pick(VintageActivity activity, int buttonId, int i) {
		activity.findViewById(buttonId).performClick();
		ViewGroup scroller = (ViewGroup) ((ViewGroup) activity.effectDialog.getWindow().getDecorView()
				.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) scroller.getChildAt(0)).getChildAt(i).performClick();
		frames(activity, 10);
	}

	/** The window pixel over a world point. */
	public static float[] pixel(float x, float y) {
		float aspect = (float) LayoutUtils.getWindowWidth() / LayoutUtils.getWindowHeight();
		return new float[] { (x / aspect + 1) / 2 * LayoutUtils.getWindowWidth(),
				(1 - y) / 2 * LayoutUtils.getWindowHeight() };
	}

	/** Sends one finger's event to the GL view. */
	public static void touch(VintageActivity activity, int action, float x, float y) {
		fingers(activity.findViewById(R.id.glView), action, new float[] { x, y });
	}

	/** Sends an event of these fingers, x and y each, to the view; the action holds the pointer index. */
	public static void fingers(View view, int action, float[]... points) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
		for (int i = 0; i < points.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, points.length,
				properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** A tap: down and up at one point. */
	public static void tap(VintageActivity activity, float[] at) {
		touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
		touch(activity, MotionEvent.ACTION_UP, at[0], at[1]);
	}
}
