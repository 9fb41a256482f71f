/*
 * The tests call the static SaveImage helpers directly and switch external storage on or off
 * through ShadowEnvironment. SaveImage.imagePath is static and each save sets it to the file just
 * written, so the tests read it straight after each call. Broadcasts sent by the test application
 * are read through its shadow to see which saves announce their file to the media scanner.
 */
package com.solnomex.insta.vintage.effects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveImageTest {

	/**
	 * The Robolectric application serves as the context for every SaveImage call.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private static Bitmap bitmap() {
		return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void savesNameFilesAsTheirCallsSayAndOnlyGalleryFilesAreScanned() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = Environment.getExternalStorageDirectory();
		// Two temporary saves into the same folder: the number in the first name is read back, and
		// the second file must carry that number plus one, for example Temp3.jpg after Temp2.jpg.
		SaveImage.saveTemporaryImage(app, bitmap(), "Temp", "temp", "jpg", Bitmap.CompressFormat.JPEG, 90, false);
		String first = SaveImage.imagePath;
		SaveImage.saveTemporaryImage(app, bitmap(), "Temp", "temp", "jpg", Bitmap.CompressFormat.JPEG, 90, false);
		int n = Integer.parseInt(first.replaceAll(".*Temp(\\d+)\\.jpg", "$1"));
		assertEquals(new File(root, "temp/Temp" + (n + 1) + ".jpg"), new File(SaveImage.imagePath));
		// No broadcast has been sent after the two temporary saves.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

		Bitmap picture = bitmap();
		// A gallery save names the file img_ plus eight digits, an underscore, six digits and
		// .jpg, and puts it in VintageEffect under the storage root. The file must be non-empty,
		// and the passed bitmap ends up recycled.
		SaveImage.saveInGalleryImage(app, picture, "img", "VintageEffect", "jpg", Bitmap.CompressFormat.JPEG, 90, true);
		File saved = new File(SaveImage.imagePath);
		assertTrue(saved.getName().matches("img_\\d{8}_\\d{6}\\.jpg"));
		assertEquals(new File(root, "VintageEffect").getAbsolutePath(), saved.getParent());
		assertTrue(saved.length() > 0);
		assertTrue(picture.isRecycled());
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
		assertEquals(saved.getAbsolutePath(), broadcasts.get(0).getData().getPath());
	}

	@Test
	public void withoutExternalStorageFilesGoToTheAppsOwnFolders() throws Exception {
		// Storage mounted read-only counts as unavailable, so saveTemporary writes an unnumbered
		// Temp.jpg inside the app's own temp directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(SaveImage.isExternalStorageAvailable());
		SaveImage.saveTemporary(app, bitmap(), "Temp", "temp", "jpg", Bitmap.CompressFormat.JPEG, 90, false);
		assertEquals(new File(app.getDir("temp", 0), "Temp.jpg").getAbsolutePath(), new File(SaveImage.imagePath).getAbsolutePath());
		assertTrue(SaveImage.getDirectory(app, "temp"));
	}

	@Test
	public void deletesRemoveFilesAndOnlyEmptyFoldersUnlessRecursive() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// After getFilePath the album folder exists, as getDirectory reports it, while a folder
		// that was never named reports false.
		String a = SaveImage.getFilePath(app, "a", "jpg", "album");
		String b = SaveImage.getFilePath(app, "b", "jpg", "album");
		assertTrue(SaveImage.getDirectory(app, "album"));
		assertFalse(SaveImage.getDirectory(app, "missing"));
		new File(a).createNewFile();
		new File(b).createNewFile();
		// The album gets a file b and a subfolder holding c.jpg, so it is not empty when deleted
		// below.
		new File(new File(a).getParentFile(), "sub").mkdir();
		new File(new File(a).getParentFile(), "sub/c.jpg").createNewFile();

		SaveImage.deleteFile(app, "a.jpg", "album");
		assertFalse(new File(a).exists());
		// The call by folder name leaves the non-empty album in place, while the call with the
		// File removes it together with its contents.
		SaveImage.deleteDirectory(app, "album");
		assertTrue(SaveImage.getDirectory(app, "album"));
		SaveImage.deleteDirectory(new File(a).getParentFile());
		assertFalse(SaveImage.getDirectory(app, "album"));

		File f = new File(SaveImage.getFilePath(app, "d", "jpg", "album"));
		f.createNewFile();
		SaveImage.deleteFile(f.getPath());
		assertFalse(f.exists());
		// Once the album holds nothing, the call by name removes it.
		SaveImage.deleteDirectory(app, "album");
		assertFalse(SaveImage.getDirectory(app, "album"));
	}
}
