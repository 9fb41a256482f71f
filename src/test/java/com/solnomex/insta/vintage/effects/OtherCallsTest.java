/*
 * Each test opens the editor on a 100 by 200 photo, then calls one public method of the renderer,
 * the activity, a shader program or a photo container directly. It checks the call's result
 * against numbers worked out by hand. The last test needs no editor: it checks the static range
 * mapping of PointConvert and the crop of CropSaveImage on a plain bitmap.
 */
package com.solnomex.insta.vintage.effects;

import static com.solnomex.insta.vintage.effects.EditorDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.gl.core.Mesh;
import com.renroza.SimpleShaderProgram;
import com.telvonor.CropSaveImage;
import com.telvonor.PointConvert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The renderer's and activity's other public calls, as their comments say they work. */
@RunWith(RobolectricTestRunner.class)
public class OtherCallsTest {

	@Test
	public void moveWithFrameTakesAnAxisOnlyWhileThePhotoStillCoversTheFrame() throws Exception {
		VintageActivity activity = open(photo(100, 200, null));
		VintageRender render = activity.editorRender;
		Mesh photo = render.containers.get(0).texMesh;
		// Entries 12 and 13 of the photo mesh's model matrix are read as its x and y offsets; the
		// same array m is read again after each move.
		float[] m = photo.modelMatrix.getValues();
		float x = m[12], y = m[13];
		// A move of 0.005 and 0.01 keeps the photo over the frame, so the call returns false and
		// both offsets grow by exactly those amounts.
		assertFalse(render.moveWithFrame(photo, render.shapeMesh, 0.005f, 0.01f));
		assertEquals(x + 0.005f, m[12], 1e-6f);
		assertEquals(y + 0.01f, m[13], 1e-6f);
		// Too far on x: that axis takes its last accepted offset again, y its new one (none).
		render.moveWithFrame(photo, render.shapeMesh, 1f, 0f);
		// Worked numbers: x was x + 0.005, and the rejected move of 1 repeats the last accepted
		// 0.005, giving x + 0.01. y takes the new 0, so it stays at y + 0.01.
		assertEquals(x + 0.01f, m[12], 1e-6f);
		assertEquals(y + 0.01f, m[13], 1e-6f);
	}

	@Test
	public void renderContinuouslyKeepsOneFrameRequestQueuedUntilRemoved() throws Exception {
		VintageActivity activity = open(photo(100, 200, null));
		// Two calls followed by one run task still leave a draw request queued. Once that single
		// request is removed the looper is idle, so the two calls queued no second request.
		activity.renderContinuously();
		activity.renderContinuously();
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(activity.drawHandler.hasCallbacks(activity.drawRunnable));
		activity.drawHandler.removeCallbacks(activity.drawRunnable);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void getResizeBitmapDraws80HighCentredOnA500x100Canvas() throws Exception {
		VintageActivity activity = open(photo(100, 200, null));
		// Worked numbers: the 400 by 200 input drawn 80 high is 160 wide, centred on a 500 wide
		// canvas at x 170 to 330 and y 0 to 80.
		Bitmap input = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		input.eraseColor(Color.GREEN);
		Bitmap out = activity.getResizeBitmap(input);
		assertEquals(500, out.getWidth());
		assertEquals(100, out.getHeight());
		// The probes sit just inside (171, 79 and 328, 0) and just outside (168, 331 and y 81)
		// those edges. Pixels outside the drawn area read 0, fully transparent.
		assertEquals(Color.GREEN, out.getPixel(171, 79));
		assertEquals(Color.GREEN, out.getPixel(328, 0));
		assertEquals(0, out.getPixel(168, 40));
		assertEquals(0, out.getPixel(331, 40));
		assertEquals(0, out.getPixel(250, 81));
		// The input bitmap is recycled by getResizeBitmap itself.
		assertTrue(input.isRecycled());
	}

	@Test
	public void updateTextureFragmentLinksANewProgram() throws Exception {
		VintageActivity activity = open(photo(100, 200, null));
		SimpleShaderProgram program = new SimpleShaderProgram(activity);
		int old = program.programHandle;
		// Loading the greenfilter fragment source must give the program a new handle, which shows
		// a fresh program was linked.
		program.updateTextureFragment("effect/greenfilter");
		assertNotEquals(old, program.programHandle);
	}

	@Test
	public void resetBorderColorRepeatsTheColourForSixVertices() throws Exception {
		VintageActivity activity = open(photo(100, 200, null));
		PhotoContainer container = activity.editorRender.containers.get(0);
		// A new container starts with a single white colour of four floats.
		assertArrayEquals(new float[] { 1, 1, 1, 1 }, container.getBorderColor(), 0f);
		container.resetBorderColor(new float[] { 0.1f, 0.2f, 0.3f, 0.4f });
		float[] color = container.getBorderColor();
		// After a reset the four given values are repeated six times, 24 floats. Entry i must
		// equal (i % 4 + 1) / 10, so the pattern is 0.1, 0.2, 0.3, 0.4 over and over.
		assertEquals(24, color.length);
		for (int i = 0; i < 24; i++) {
			assertEquals((i % 4 + 1) / 10f, color[i], 1e-6f);
		}
	}

	@Test
	public void pointConvertAndCropMapTheFrameToPixels() {
		// Worked numbers: 0 is the midpoint of -1 to 1, so it maps to 50 in 0 to 100. In the
		// second call, 0.5 is a quarter of the way from 1 to -1, so it maps to 100 - 25 = 75 going
		// from 100 down to 0.
		assertEquals(50f, PointConvert.ConvertFromRange1ToRange2Output(-1, 1, 0, 100, 0), 1e-6f);
		assertEquals(75f, PointConvert.ConvertFromRange1ToRange2Output(1, -1, 100, 0, 0.5f), 1e-6f);

		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		screen.eraseColor(Color.BLUE);
		screen.setPixel(20, 30, Color.RED);
		// Only pixel (20, 30) is red, so a red corner in the 40 by 40 crop shows that x 20.7 lands
		// on screen column 20.
		Bitmap crop = CropSaveImage.cropGLScreenImage(screen, 20.7f, 30, 60, 40);
		assertEquals(40, crop.getWidth());
		assertEquals(40, crop.getHeight());
		assertEquals(Color.RED, crop.getPixel(0, 0));
		assertEquals(Color.BLUE, crop.getPixel(39, 39));
	}
}
