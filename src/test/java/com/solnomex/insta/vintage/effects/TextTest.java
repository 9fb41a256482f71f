/*
 * The text button opens a dialog where the test types text, picks a font from the grid and sets a
 * colour with three sliders in a picker dialog. Pressing add and drawing one frame then puts a new
 * container on the editor. The recorded upload is compared with TextOnBitmap's output for the same
 * text, size, colour and font. A second run with an empty field must add nothing and show a toast
 * instead.
 */
package com.solnomex.insta.vintage.effects;

import static com.solnomex.insta.vintage.effects.EditorDriver.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.utility.TextOnBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { EditorDriver.Uploads.class, EditorDriver.Uniforms.class })
public class TextTest {

	// Finds the picker's slider whose content description is the channel name, Red, Green or Blue,
	// and sets its progress to the value. found.get(0) takes the first match.
	private static void slide(Dialog dialog, String channel, int value) {
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, channel, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		((SeekBar) found.get(0)).setProgress(value);
	}

	@Test
	public void addsTheTypedTextInThePickedFontAndColourAndRefusesEmptyText() throws Exception {
		VintageActivity activity = open(photo(200, 100, null));
		// Grid position 1 is clicked, so the text should use font_list[1].
		activity.findViewById(R.id.text_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextView)).setText("Hello world");
		((GridView) dialog.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
		dialog.findViewById(R.id.colorButton).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		int colour = Color.rgb(30, 160, 90);
		// Setting the sliders to 30, 160 and 90 makes the picked colour rgb(30, 160, 90).
		slide(picker, "Red", 30);
		slide(picker, "Green", 160);
		slide(picker, "Blue", 90);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog hands its button clicks on through the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// Uploads are cleared after the dialogs are done, so get(0) below is the text bitmap
		// itself.
		Uploads.bitmaps.clear();
		dialog.findViewById(R.id.addImageButton).performClick();
		// One frame is drawn before the containers are checked. The new container is slot 1 and is
		// still running its animation.
		frames(activity, 1);

		assertEquals(2, activity.editorRender.containers.size());
		assertTrue(activity.editorRender.containers.get(1).loadingAnimation);
		Bitmap text = Uploads.bitmaps.get(0);
		// The upload must equal the bitmap for font 1 at size 200. Font 0 gives a different width,
		// so a wrong font choice would show.
		Bitmap second = TextOnBitmap.textAsBitmap(activity, "Hello world", 200, colour, "fonts/" + activity.font_list[1]);
		Bitmap first = TextOnBitmap.textAsBitmap(activity, "Hello world", 200, colour, "fonts/" + activity.font_list[0]);
		assertTrue(text.sameAs(second));
		assertNotEquals(first.getWidth(), text.getWidth());
		// Every solid pixel of the text is the picked colour.
		int[] pixels = new int[text.getWidth() * text.getHeight()];
		text.getPixels(pixels, 0, text.getWidth(), 0, 0, text.getWidth(), text.getHeight());
		int solid = 0;
		for (int p : pixels) {
			if (Color.alpha(p) == 255) {
				assertEquals(colour, p);
				solid++;
			}
		}
		assertTrue(solid > 100);

		// Again with the field left empty.
		activity.findViewById(R.id.text_btn).performClick();
		// With the field empty, add leaves the container count at 2 and shows the toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.addImageButton).performClick();
		frames(activity, 1);
		assertEquals(2, activity.editorRender.containers.size());
		assertEquals("Enter text before add", ShadowToast.getTextOfLatestToast());
	}
}
