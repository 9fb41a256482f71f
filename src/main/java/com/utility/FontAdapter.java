package com.utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid adapter for the text tool: one cell per font file, showing a sample word in that typeface.
 */
public class FontAdapter extends BaseAdapter {

	private final Context context;
	private final String[] fontFiles;
	private final Typeface[] typefaces;

	/**
	 * @param fontFiles
	 *            font file names, in the same order as typefaces
	 * @param typefaces
	 *            the typeface loaded from each file
	 */
	public FontAdapter(Context context, String[] fontFiles, Typeface[] typefaces) {
		this.context = context;
		this.fontFiles = fontFiles;
		this.typefaces = typefaces;
	}

	@Override
	public int getCount() {
		return fontFiles.length;
	}

	/** Returns the font file name at this position. */
	@Override
	public Object getItem(int position) {
		return fontFiles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(Color.WHITE);
			cell.setTextSize(24);
			cell.setPadding(8, 16, 8, 16);
		}
		cell.setText("Vintage");
		cell.setTypeface(typefaces[position]);
		return cell;
	}
}
