/*
 * Robolectric tests of the editor, run through EditorDriver: opening a photo turned by EXIF,
 * moving, scaling and turning items by touch, removing items with the close button, and saving.
 * The driver's shadows record texture uploads and uniform floats, and each test draws frames by
 * hand where the renderer acts only while drawing.
 */
package com.solnomex.insta.vintage.effects;

import static com.solnomex.insta.vintage.effects.EditorDriver.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { EditorDriver.Uploads.class, EditorDriver.Uniforms.class })
public class EditorTest {

	/** The editor with two stickers, placed apart, at (-0.35, 0.35) and (0.35, -0.2). */
	private VintageActivity editorWithStickers() throws Exception {
		// Container 0 is the photo, so the two picked stickers become containers 1 and 2; they are
		// placed apart so that a touch on one never lands on the other.
		VintageActivity activity = open(photo(200, 100, null));
		pick(activity, R.id.sticker, 0);
		pick(activity, R.id.sticker, 1);
		activity.editorRender.containers.get(1).texMesh.setToTranslate(-0.35f, 0.35f, 0);
		activity.editorRender.containers.get(2).texMesh.setToTranslate(0.35f, -0.2f, 0);
		return activity;
	}

	// The model matrix is read column by column, so elements 12 and 13 hold its x and y
	// translation.
	private static float[] centre(PhotoContainer container) {
		float[] m = container.texMesh.modelMatrix.getValues();
		return new float[] { m[12], m[13] };
	}

	@Test
	public void opensOnThePhotoTurnedByExifInsideTheWindow() throws Exception {
		VintageActivity activity = open(photo(200, 100, "6"));
		VintageRender render = activity.editorRender;
		assertEquals(1, render.containers.size());
		assertNotNull(render.backgroundTexture);
		assertNotNull(render.shapeTexture);
		// Uploads: two effect placeholders, then the photo, turned a quarter clockwise: its left
		// (red) half is now on top.
		Bitmap upright = Uploads.bitmaps.get(2);
		// Orientation 6 swaps the sides: 200x100 becomes 100x200, and rows 20 and 180 sample the
		// top and bottom halves.
		assertEquals(100, upright.getWidth());
		assertEquals(200, upright.getHeight());
		assertTrue(Color.red(upright.getPixel(50, 20)) > 200 && Color.blue(upright.getPixel(50, 20)) < 50);
		assertTrue(Color.blue(upright.getPixel(50, 180)) > 200 && Color.red(upright.getPixel(50, 180)) < 50);
		// The frame's bounds, in window pixels.
		assertTrue(0 <= render.left && render.left < render.right);
		assertTrue(render.right <= LayoutUtils.getWindowWidth());
		// Bottom is below top here, so these bounds count y upward from the window's bottom edge.
		assertTrue(0 <= render.bottom && render.bottom < render.top);
		assertTrue(render.top <= LayoutUtils.getWindowHeight());
	}

	@Test
	public void dragMovesTheTouchedItemWithTheFingerAndNotThePhoto() throws Exception {
		VintageActivity activity = editorWithStickers();
		PhotoContainer sticker = activity.editorRender.containers.get(1);
		float[] down = pixel(-0.35f, 0.35f);
		touch(activity, MotionEvent.ACTION_DOWN, down[0], down[1]);
		touch(activity, MotionEvent.ACTION_MOVE, down[0] + 32, down[1] + 47);
		touch(activity, MotionEvent.ACTION_UP, down[0] + 32, down[1] + 47);
		float[] moved = pixel(centre(sticker)[0], centre(sticker)[1]);
		// Within half a pixel, the sticker's centre ends 32 pixels right of and 47 pixels below
		// where the finger went down: the item follows the finger one to one.
		assertEquals(down[0] + 32, moved[0], 0.5f);
		assertEquals(down[1] + 47, moved[1], 0.5f);

		// A drag on the photo itself leaves it where it is.
		float[] photo = centre(activity.editorRender.containers.get(0));
		// The point (0.4, 0.6) is on the photo but on neither sticker, and the tolerance of 0
		// demands that the photo does not move at all.
		float[] free = pixel(0.4f, 0.6f);
		touch(activity, MotionEvent.ACTION_DOWN, free[0], free[1]);
		touch(activity, MotionEvent.ACTION_MOVE, free[0] - 40, free[1] + 40);
		assertArrayEquals(photo, centre(activity.editorRender.containers.get(0)), 0f);
	}

	@Test
	public void dragThatLeavesTheFrameMovesNothing() throws Exception {
		VintageActivity activity = editorWithStickers();
		PhotoContainer sticker = activity.editorRender.containers.get(2);
		float[] down = pixel(0.35f, -0.2f);
		touch(activity, MotionEvent.ACTION_DOWN, down[0], down[1]);
		// Below the frame's bottom edge.
		touch(activity, MotionEvent.ACTION_MOVE, down[0], LayoutUtils.getWindowHeight() - activity.editorRender.bottom + 5);
		assertArrayEquals(new float[] { 0.35f, -0.2f }, centre(sticker), 1e-6f);
	}

	@Test
	public void twoFingersScaleAndTurnTheItemAboutItsCentre() throws Exception {
		VintageActivity activity = editorWithStickers();
		PhotoContainer sticker = activity.editorRender.containers.get(1);
		// The copy keeps the matrix values from before the gesture, for comparison afterwards.
		float[] column = sticker.texMesh.modelMatrix.getValues().clone();
		float[] first = pixel(-0.35f, 0.35f);
		float[] second = { first[0] + 40, first[1] };
		View gl = activity.findViewById(R.id.glView);
		touch(activity, MotionEvent.ACTION_DOWN, first[0], first[1]);
		// The pointer index 1, shifted into the action, makes this the second finger's down.
		fingers(gl, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), first, second);
		// The second finger goes from beside the first to twice as far below it: a quarter turn
		// clockwise on the screen, twice the size.
		fingers(gl, MotionEvent.ACTION_MOVE, first, new float[] { first[0], first[1] + 80 });
		float[] m = sticker.texMesh.modelMatrix.getValues();
		// Finger spacing goes from 40 to 80 pixels (a scale of 2) and the angle from 0 to 90
		// degrees. With y up, a clockwise turn sends the x axis to negative y, so m[1] becomes -2
		// times the old m[0] and m[0] becomes 0.
		assertEquals(0f, m[0], 1e-4f);
		assertEquals(-2 * column[0], m[1], 1e-4f);
		assertArrayEquals(new float[] { -0.35f, 0.35f }, centre(sticker), 1e-5f);
	}

	@Test
	public void tapShowsTheCloseButtonAndItsTapRemovesTheItem() throws Exception {
		VintageActivity activity = editorWithStickers();
		VintageRender render = activity.editorRender;
		PhotoContainer other = render.containers.get(2);
		tap(activity, pixel(-0.35f, 0.35f));
		assertTrue(render.containers.get(1).shouldDeleteRender);
		// A frame is drawn before the close button's corner is tapped.
		frames(activity, 1);

		float[] corner = render.containers.get(1).texMesh.getVerticesRightUpCorner();
		tap(activity, pixel(corner[0], corner[1]));
		// Removal shrinks the list from 3 to 2, the remaining sticker moves to index 1, and its
		// touchId is renumbered to match.
		assertEquals(2, render.containers.size());
		assertSame(other, render.containers.get(1));
		assertEquals(1, other.touchId);

		// The item left behind still takes a drag.
		float[] down = pixel(0.35f, -0.2f);
		touch(activity, MotionEvent.ACTION_DOWN, down[0], down[1]);
		touch(activity, MotionEvent.ACTION_MOVE, down[0] - 20, down[1]);
		// Only x is checked: the drag was 20 pixels left, and a stale touchId would move the wrong
		// item or none.
		assertEquals(down[0] - 20, pixel(centre(other)[0], centre(other)[1])[0], 0.5f);
		touch(activity, MotionEvent.ACTION_UP, down[0] - 20, down[1]);

		// Removing the last item leaves no stale selection for a second finger.
		tap(activity, pixel(centre(other)[0], centre(other)[1]));
		frames(activity, 1);
		corner = other.texMesh.getVerticesRightUpCorner();
		float[] close = pixel(corner[0], corner[1]);
		// The finger goes down on the close button and a second finger follows with none lifted;
		// the photo alone must remain, and the second finger must not act on the removed item.
		touch(activity, MotionEvent.ACTION_DOWN, close[0], close[1]);
		fingers(activity.findViewById(R.id.glView), MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), close, down);
		assertEquals(1, render.containers.size());
	}

	@Test
	public void tapOnThePhotoShowsNoCloseButton() throws Exception {
		VintageActivity activity = editorWithStickers();
		tap(activity, pixel(0.4f, 0.6f));
		for (PhotoContainer container : activity.editorRender.containers) {
			// The photo itself is tapped as well, and no container, the photo included, may be
			// flagged for its close button.
			assertFalse(container.shouldDeleteRender);
		}
	}

	@Test
	public void doneSavesThePictureCutToTheFrameAndOpensTheShareScreen() throws Exception {
		VintageActivity activity = open(photo(200, 100, null));
		VintageRender render = activity.editorRender;
		activity.findViewById(R.id.doneButton).performClick();
		frames(activity, 1);
		String path = shadowOf(activity).getNextStartedActivity().getStringExtra("path");
		// The file must be named img_, eight digits, _, six digits, .jpg, and sit in a folder
		// named VintageEffect.
		assertTrue(path, new File(path).getName().matches("img_\\d{8}_\\d{6}\\.jpg"));
		assertEquals("VintageEffect", new File(path).getParentFile().getName());
		assertEquals("Image Saved " + path, ShadowToast.getTextOfLatestToast());
		Bitmap saved = BitmapFactory.decodeFile(path);
		// Within 2 pixels, the saved picture has the frame's size rather than the window's.
		assertEquals(render.right - render.left, saved.getWidth(), 2);
		assertEquals(render.top - render.bottom, saved.getHeight(), 2);

		// A file where the folder should be makes the next save fail: no share screen opens.
		File folder = new File(path).getParentFile();
		// The folder is renamed to "moved" and a plain file is created under its old name, so the
		// next save cannot write there.
		assertTrue(folder.renameTo(new File(folder.getParent(), "moved")) && folder.createNewFile());
		activity.findViewById(R.id.doneButton).performClick();
		frames(activity, 1);
		// The earlier started activity was already taken from the queue, so null here means the
		// failed save started nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void setSaveImageSavesTheNextFrameIntoTheTempFolder() throws Exception {
		VintageActivity activity = open(photo(200, 100, null));
		final String[] reported = new String[1];
		activity.editorRender.setOnImageSavedListener(new onPhotoClickListener() {
			@Override
			public void onPhotoSaved(String imagePath) {
				reported[0] = imagePath;
			}
		});
		activity.editorRender.setSaveImage(true);
		// Two frames are drawn after the request; the saved picture spans the whole window's
		// width, not just the frame's.
		frames(activity, 2);
		assertTrue(reported[0], reported[0].endsWith("temp/VintageEffect.tmp"));
		Bitmap saved = BitmapFactory.decodeFile(reported[0]);
		assertEquals(LayoutUtils.getWindowWidth(), saved.getWidth());
	}
}
