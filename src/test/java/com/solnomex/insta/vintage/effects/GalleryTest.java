/*
 * Robolectric tests drive the editor through the EditorDriver helpers (photo, open, pick, frames)
 * and check what reaches the renderer through two shadows. Uploads.bitmaps collects every bitmap
 * sent as a texture, and Uniforms.values collects blend values sent to the shader. Both lists are
 * static and shared, so a test clears one just before the step it checks. The expected images are
 * built with the same OverlayMergeBitmap calls the editor is checked against, or decoded straight
 * from the drawable resources.
 */
package com.solnomex.insta.vintage.effects;

import static com.solnomex.insta.vintage.effects.EditorDriver.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.renroza.BasicShaderProgram;
import com.utility.OverlayMergeBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { EditorDriver.Uploads.class, EditorDriver.Uniforms.class })
public class GalleryTest {

	// Decodes a drawable by resource id through the test application's resources, giving the art
	// the uploads are compared with.
	private static Bitmap drawable(int id) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
	}

	/** The last upload of that size. */
	private static Bitmap upload(int width, int height) {
		// Scans every recorded upload and keeps overwriting the match, so the latest one of that
		// size wins. It returns null when none matches, and the following sameAs call then fails
		// the test with an exception.
		Bitmap found = null;
		for (Bitmap b : Uploads.bitmaps) {
			if (b.getWidth() == width && b.getHeight() == height) {
				found = b;
			}
		}
		return found;
	}

	// Builds the expected merge by passing the base and the decoded art to GrayScaleAndOverlay
	// with a transfer mode, for example MULTIPLY, wrapped in a PorterDuffXfermode.
	private static Bitmap merge(Bitmap base, int art, PorterDuff.Mode mode) {
		return OverlayMergeBitmap.GrayScaleAndOverlay(base, drawable(art), new PorterDuffXfermode(mode));
	}

	@Test
	public void effectPickRebuildsTheEffectImageFromThePhotoByItsRule() throws Exception {
		String path = photo(200, 100, null);
		VintageActivity activity = open(path);
		assertFalse(activity.editorRender.shaderProgram instanceof BasicShaderProgram);
		// Opening the editor already uploaded the 200 by 100 photo, so the list is cleared first
		// and upload(200, 100) can only find the effect image.
		Uploads.bitmaps.clear();
		// Effect 10: the photo in grayscale, multiplied by t11.
		pick(activity, R.id.effect, 10);
		Bitmap uploaded = upload(200, 100);
		// The expected image is rebuilt from the file on disk, grayscaled, then multiplied with
		// t11 below.
		Bitmap gray = OverlayMergeBitmap.toGrayscale(BitmapFactory.decodeFile(path));
		assertTrue(uploaded.sameAs(merge(gray, R.drawable.t11, PorterDuff.Mode.MULTIPLY)));
		// The red half has lost its red: only the art's (bluish) tint is left.
		assertTrue(Color.blue(uploaded.getPixel(50, 50)) > Color.red(uploaded.getPixel(50, 50)));
		assertTrue(activity.editorRender.shaderProgram instanceof BasicShaderProgram);
	}

	@Test
	public void overlayPickSendsItsBlendValueAndUploadsItsArt() throws Exception {
		VintageActivity activity = open(photo(200, 100, null));
		// Each row holds the menu index, the art it should upload, and the single blend value it
		// should send: index 12 sends 1 and index 5 sends 0.
		int[][] cases = { { 12, R.drawable.o12, 1 }, { 5, R.drawable.o5, 0 } };
		for (int[] c : cases) {
			Uploads.bitmaps.clear();
			pick(activity, R.id.overlay, c[0]);
			assertTrue(upload(128, 128).sameAs(drawable(c[1])));
			// The blend value reaches the shader only when a frame is drawn, so the uniforms are
			// cleared, one frame is run, and the list must then hold exactly that one float.
			Uniforms.values.clear();
			frames(activity, 1);
			assertEquals(Arrays.asList((float) c[2]), Uniforms.values);
		}
	}

	@Test
	public void framePickUploadsItsArtAndTheFirstTheBlankFrame() throws Exception {
		VintageActivity activity = open(photo(200, 100, null));
		// Frame art is uploaded at 256 by 256: index 3 gives f3, while index 0 gives frame_blank
		// rather than any numbered art.
		pick(activity, R.id.frame, 3);
		assertTrue(upload(256, 256).sameAs(drawable(R.drawable.f3)));
		pick(activity, R.id.frame, 0);
		assertTrue(upload(256, 256).sameAs(drawable(R.drawable.frame_blank)));
	}

	@Test
	public void stickerPickAddsAnItemThatShrinksIntoPlace() throws Exception {
		VintageActivity activity = open(photo(200, 100, null));
		Uploads.bitmaps.clear();
		// Sticker index 4 uploads drawable s5, so the art number is one above the index.
		pick(activity, R.id.sticker, 4);
		// Slot 0 stays the photo; the sticker is appended as slot 1 and gets touch id 1.
		assertEquals(2, activity.editorRender.containers.size());
		PhotoContainer sticker = activity.editorRender.containers.get(1);
		assertEquals(1, sticker.touchId);
		assertTrue(Uploads.bitmaps.get(0).sameAs(drawable(R.drawable.s5)));
		// Right after the pick no animation is running, and the first entry of the model matrix,
		// its x scale, is already under 0.5.
		assertFalse(sticker.loadingAnimation);
		assertTrue(sticker.texMesh.modelMatrix.getValues()[0] < 0.5f);
	}

	// Returns the four tab states in the same order as the buttons array of
	// eachButtonTogglesItsOwnTab.
	private static boolean[] tabs(GalleryDialog d) {
		return new boolean[] { d.isEffectOpen(), d.isOverlayOpen(), d.isFrameOpen(), d.isStickerOpen() };
	}

	@Test
	public void eachButtonTogglesItsOwnTab() throws Exception {
		VintageActivity activity = open(photo(200, 100, null));
		int[] buttons = { R.id.effect, R.id.overlay, R.id.frame, R.id.sticker };
		// For button i, the first click must open only tab i and the second must close it, leaving
		// all four tabs shut before the next button is tried.
		for (int i = 0; i < 4; i++) {
			boolean[] only = new boolean[4];
			only[i] = true;
			activity.findViewById(buttons[i]).performClick();
			assertArrayEquals(only, tabs(activity.effectDialog));
			activity.findViewById(buttons[i]).performClick();
			assertArrayEquals(new boolean[4], tabs(activity.effectDialog));
		}
		// From one open tab straight to another.
		activity.findViewById(R.id.effect).performClick();
		// Clicking frame while the effect tab is open switches straight over, so only index 2 of
		// the states is true.
		activity.findViewById(R.id.frame).performClick();
		assertArrayEquals(new boolean[] { false, false, true, false }, tabs(activity.effectDialog));
	}

	@Test
	public void mergeRulesChangeThePixelsAsNamed() {
		// Grayscale of rgb(200, 60, 100) must give three equal channels, and sepia of white must
		// come out with red above green above blue.
		Bitmap colour = Bitmap.createBitmap(new int[] { Color.rgb(200, 60, 100) }, 1, 1, Bitmap.Config.ARGB_8888);
		int gray = OverlayMergeBitmap.toGrayscale(colour).getPixel(0, 0);
		assertEquals(Color.red(gray), Color.green(gray));
		assertEquals(Color.green(gray), Color.blue(gray));
		Bitmap white = Bitmap.createBitmap(new int[] { Color.WHITE }, 1, 1, Bitmap.Config.ARGB_8888);
		int sepia = OverlayMergeBitmap.toSepia(white).getPixel(0, 0);
		assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));

		// pic1 is mid-gray: multiply halves every pixel, overlay keeps dark ones dark and light
		// ones light.
		Bitmap base = Bitmap.createBitmap(new int[] { Color.rgb(200, 100, 40), Color.rgb(40, 40, 40),
				Color.rgb(220, 220, 220) }, 3, 1, Bitmap.Config.ARGB_8888);
		// Worked numbers for multiply: 200, 100, 40 become about 100, 50, 20, and 220 becomes
		// about 110. For overlay, 40 stays near 40 and 220 stays near 220.
		Bitmap multiply = merge(base, R.drawable.pic1, PorterDuff.Mode.MULTIPLY);
		Bitmap overlay = merge(base, R.drawable.pic1, PorterDuff.Mode.OVERLAY);
		assertEquals(100, Color.red(multiply.getPixel(0, 0)), 2);
		assertEquals(50, Color.green(multiply.getPixel(0, 0)), 2);
		assertEquals(20, Color.blue(multiply.getPixel(0, 0)), 2);
		assertEquals(110, Color.red(multiply.getPixel(2, 0)), 2);
		assertEquals(40, Color.red(overlay.getPixel(1, 0)), 3);
		assertEquals(220, Color.red(overlay.getPixel(2, 0)), 3);
	}
}
