package com.gl.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads text files, such as shader sources, from the app's assets.
 */
public class RawResourceReader {

	/**
	 * The whole file, each line ending in a newline. A missing asset is a packaging error and
	 * throws.
	 */
	public static String readTextFileFromAssets(Context context, String path) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path)))) {
			StringBuilder text = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
			return text.toString();
		} catch (IOException e) {
			throw new RuntimeException("Cannot read asset " + path, e);
		}
	}
}
