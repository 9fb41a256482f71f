/*
 * The size, share and editor screens are started through start with a photo path, or through
 * EditorDriver.open for the editor. They are then pressed as a user would press them: clicks,
 * touch events and the back key. Outcomes are read from shadows: the next started intent, whether
 * the screen is finishing, and the latest alert dialog. Pixel checks rely on the test photo's red
 * left half and blue right half, scored by redOverBlue.
 */
package com.solnomex.insta.vintage.effects;

import static com.solnomex.insta.vintage.effects.EditorDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The size, share and exit screens, pressed as a user presses them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Starts the given screen with the photo path in the path extra and runs it through setup, so
	 * its views are laid out before the test reads sizes.
	 */
	private static <T extends android.app.Activity> T start(Class<T> screen, String path) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("path", path);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Above 150 for the photo's red, below -150 for its blue. */
	private static int redOverBlue(int pixel) {
		// Worked number: pure red gives 255 - 0 = 255, and pure blue gives -255.
		return Color.red(pixel) - Color.blue(pixel);
	}

	/** Fingers on a row through the view's middle, span pixels apart. */
	private static float[][] row(View view, int count, float span) {
		// With (i - 0.5) * span, one finger sits span/2 left of centre, and two fingers sit at
		// -span/2 and +span/2, exactly span apart.
		float[][] points = new float[count][];
		for (int i = 0; i < count; i++) {
			// Every finger shares the view's vertical middle, so the span is purely horizontal.
			points[i] = new float[] { view.getWidth() / 2 + (i - 0.5f) * span, view.getHeight() / 2 };
		}
		return points;
	}

	@Test
	public void sizeShowsThePhotoUprightByExifInASquareAsWideAsTheWindow() throws Exception {
		// Orientation 6 turns the red left half to the top, 8 to the bottom.
		for (String orientation : new String[] { "6", "8" }) {
			View view = start(SizeAdjustActivity.class, photo(200, 100, orientation))
					.findViewById(R.id.zoomImageview);
			Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
			assertEquals(100, shown.getWidth());
			assertEquals(200, shown.getHeight());
			assertTrue(redOverBlue(shown.getPixel(50, orientation.equals("6") ? 20 : 180)) > 150);
			assertEquals(LayoutUtils.getWindowWidth(), view.getWidth());
			assertEquals(LayoutUtils.getWindowWidth(), view.getHeight());
		}
	}

	@Test
	public void pinchZoomsThePhoto() throws Exception {
		ImageView view = start(SizeAdjustActivity.class, photo(200, 100, null))
				.findViewById(R.id.zoomImageview);
		// mapRadius(1) gives the image matrix's scale, read before and after the pinch.
		float before = view.getImageMatrix().mapRadius(1);
		// One finger goes down at centre - 100, then the second goes down 200 away.
		fingers(view, MotionEvent.ACTION_DOWN, row(view, 1, 200));
		// The second finger's pointer index 1 is shifted into the pointer-index bits of
		// ACTION_POINTER_DOWN.
		fingers(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, row(view, 2, 200));
		// Moves widen the span from 220 to 300, a ratio of 1.5, and the scale must grow by more
		// than 1.2.
		for (int span = 220; span <= 300; span += 20) {
			fingers(view, MotionEvent.ACTION_MOVE, row(view, 2, span));
		}
		assertTrue(view.getImageMatrix().mapRadius(1) > before * 1.2f);
	}

	@Test
	public void sizeDoneSavesWhatTheViewShowsAndOpensTheEditorOnIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SizeAdjustActivity size = start(SizeAdjustActivity.class, photo(200, 100, "6"));
		// The saved image must be a square as wide as the zoom view.
		int side = size.findViewById(R.id.zoomImageview).getWidth();
		size.findViewById(R.id.donebutton).performClick();

		// The file is expected at temp/Temp.jpg under external storage, with no number in its
		// name.
		File saved = new File(Environment.getExternalStorageDirectory(), "temp/Temp.jpg");
		Intent editor = shadowOf(size).getNextStartedActivity();
		assertEquals(VintageActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(saved.getAbsolutePath(), editor.getStringExtra("path"));
		Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(side, bitmap.getWidth());
		assertEquals(side, bitmap.getHeight());
		// The upright photo fills the middle of the square: red above blue.
		assertTrue(redOverBlue(bitmap.getPixel(side / 2, side / 4)) > 150);
		assertTrue(redOverBlue(bitmap.getPixel(side / 2, side * 3 / 4)) < -150);
		assertTrue(size.isFinishing());
	}

	@Test
	public void sizeCancelAndBackCloseTheScreen() throws Exception {
		String photo = photo(200, 100, null);
		// The cancel button and the back key are each tried on a freshly started screen, and both
		// leave it finishing.
		SizeAdjustActivity size = start(SizeAdjustActivity.class, photo);
		size.findViewById(R.id.cancelbutton).performClick();
		assertTrue(size.isFinishing());
		size = start(SizeAdjustActivity.class, photo);
		size.onBackPressed();
		assertTrue(size.isFinishing());
	}

	@Test
	public void shareShowsThePictureAndOffersItsFileToOtherApps() throws Exception {
		String photo = photo(200, 100, null);
		ShareActivity share = start(ShareActivity.class, photo);
		ImageView shown = share.findViewById(R.id.shareImageView);
		// The shared picture is shown at the photo's own width of 200.
		assertEquals(200, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
		share.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps an ACTION_SEND intent whose stream Uri points back to the photo file.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(new File(photo), new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
	}

	@Test
	public void shareRateAsksForTheStorePageAndBackCloses() throws Exception {
		// The rate button asks for the store page built from the app's own package name, and back
		// then closes the screen.
		ShareActivity share = start(ShareActivity.class, photo(200, 100, null));
		share.findViewById(R.id.rateButton).performClick();
		assertEquals(Uri.parse("market://details?id=" + share.getPackageName()),
				shadowOf(share).getNextStartedActivity().getData());
		share.onBackPressed();
		assertTrue(share.isFinishing());
	}

	@Test
	public void shareNewClosesTheEditorAndTheShareScreen() throws Exception {
		String photo = photo(200, 100, null);
		// The editor is opened first, so the new button can be seen to finish it as well as the
		// share screen.
		VintageActivity editor = open(photo);
		ShareActivity share = start(ShareActivity.class, photo);
		share.findViewById(R.id.newbutton).performClick();
		assertTrue(editor.isFinishing());
		assertTrue(share.isFinishing());
	}

	@Test
	public void editorBackAsksToCancelAndOnlyYesCloses() throws Exception {
		VintageActivity editor = open(photo(200, 100, null));
		// The negative button runs first and must leave the editor open, so the same editor can
		// then be backed out of again and closed with the positive button.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			editor.onBackPressed();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Do you want to cancel?", shadowOf(dialog).getMessage().toString());
			dialog.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			assertEquals(button == DialogInterface.BUTTON_POSITIVE, editor.isFinishing());
		}
	}
}
