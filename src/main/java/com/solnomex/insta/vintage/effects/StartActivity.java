package com.solnomex.insta.vintage.effects;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: one button that asks the system for a photo and opens SizeAdjustActivity with a
 * file path to it in the "path" extra.
 */
public class StartActivity extends Activity {

	static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		Button pickButton = (Button) findViewById(R.id.pickButton);
		pickButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(Intent.ACTION_GET_CONTENT);
				in.setType("image/*");
				startActivityForResult(in, PICK_PHOTO);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		String path;
		if ("file".equals(uri.getScheme())) {
			path = uri.getPath();
		} else {
			// The next screens read EXIF from a path, so the picked bytes are copied unchanged.
			File copy = new File(getCacheDir(), "picked.jpg");
			try {
				copy(uri, copy);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			path = copy.getAbsolutePath();
		}
		Intent in = new Intent(this, SizeAdjustActivity.class);
		in.putExtra("path", path);
		startActivity(in);
	}

	/** Writes the bytes behind the content Uri to the file, replacing it. */
	private void copy(Uri uri, File file) throws IOException {
		InputStream in = getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
