package com.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A dialog for making a colour from red, green and blue sliders (0-255) over a preview; OK hands
 * the colour to the listener.
 */
public class ColorPickerDialog extends AlertDialog {

	/** Receives the colour confirmed with OK. */
	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private final SeekBar red, green, blue;
	private final View preview;

	/**
	 * The sliders start at the channels of initialColor; the result is always opaque. Each slider
	 * has its channel's name ("Red", "Green", "Blue") as content description.
	 */
	public ColorPickerDialog(Context context, int initialColor,
			final OnColorSelectedListener listener) {
		super(context);
		setTitle("Pick a colour");

		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);

		preview = new View(context);
		layout.addView(preview, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (80 * density)));

		red = addSlider(layout, "Red", Color.RED, Color.red(initialColor));
		green = addSlider(layout, "Green", Color.GREEN, Color.green(initialColor));
		blue = addSlider(layout, "Blue", Color.BLUE, Color.blue(initialColor));
		preview.setBackgroundColor(getColor());

		setView(layout);
		setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onColorSelected(getColor());
			}
		});
	}

	/** Adds a 0-255 slider tinted in its channel's colour that repaints the preview on change. */
	private SeekBar addSlider(LinearLayout layout, String name, int tint, int value) {
		SeekBar bar = new SeekBar(getContext());
		bar.setContentDescription(name);
		bar.setMax(255);
		bar.setProgress(value);
		bar.setProgressTintList(ColorStateList.valueOf(tint));
		bar.setThumbTintList(ColorStateList.valueOf(tint));
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				preview.setBackgroundColor(getColor());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		layout.addView(bar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return bar;
	}

	/** The opaque colour the sliders make now. */
	private int getColor() {
		return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
	}
}
