/*
 * The launcher intent is resolved through the package manager to the activity the manifest
 * declares, and that activity is started. Its pick button asks for an image. A content Uri is
 * answered, and the content resolver's shadow serves the bytes of a test photo carrying EXIF
 * orientation 6. The test then checks that the size screen is started on a file holding the very
 * same bytes.
 */
package com.solnomex.insta.vintage.effects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The README's start command: the launcher, found in the manifest, leads to the size screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void launcherPicksAPhotoAndOpensTheSizeScreenOnACopyOfIt() throws Exception {
		// The launcher is looked up by action, category and the test package, so the test follows
		// whatever activity the manifest marks as launcher.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo;
		assertEquals(StartActivity.class.getName(), info.name);
		launch.setClassName(info.packageName, info.name);
		Activity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

		Button pick = (Button) activity.findViewById(R.id.pickButton);
		assertTrue(pick.isShown());
		// The button must be visible and carry at least one word character as its label.
		assertTrue(pick.getText().toString().matches(".*\\w.*"));
		pick.performClick();
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("image/*", asked.intent.getType());

		// The gallery answers with a content Uri; its bytes carry EXIF orientation 6.
		byte[] bytes = Files.readAllBytes(Paths.get(EditorDriver.photo(200, 100, "6")));
		// The resolver's shadow serves the photo bytes for this Uri.
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));

		// The next started activity must be the size screen, and its path extra names the copy
		// that is compared byte for byte.
		Intent size = shadowOf(activity).getNextStartedActivity();
		assertEquals(SizeAdjustActivity.class.getName(), size.getComponent().getClassName());
		// The same bytes, so the size screen reads the same EXIF turn from the copy.
		assertArrayEquals(bytes, Files.readAllBytes(Paths.get(size.getStringExtra("path"))));
	}
}
