package com.solnomex.insta.vintage.effects;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.customgallery.CustomGallery;

/**
 * The editor's gallery: a strip of thumbnails along the bottom of the screen showing one of four
 * tabs (effects, overlays, frames, stickers). Tapping a thumbnail applies that pick to the editor.
 */
public class GalleryDialog extends Dialog {

	public static final int EFFECT = 0;
	public static final int OVERLAY = 1;
	public static final int FRAME = 2;
	public static final int STICKER = 3;

	private final VintageActivity activity;
	private final int[] overlayImages, overlayThumbs, frames, stickerThumbs, stickers,
			effectImages, effectThumbs;

	private final HorizontalScrollView scroller;
	// One clickable ImageView a thumbnail, in list order.
	private final LinearLayout strip;
	private int openTab = -1;

	// The last picks; changing one of them rebuilds the effect with the other kept.
	private CustomGallery currentEffect;
	private CustomGallery currentOverlay;

	public GalleryDialog(VintageActivity activity, int[] overlayImages, int[] overlayThumbs,
			int[] frames, int[] stickerThumbs, int[] stickers, int[] effectImages,
			int[] effectThumbs) {
		super(activity);
		this.activity = activity;
		this.overlayImages = overlayImages;
		this.overlayThumbs = overlayThumbs;
		this.frames = frames;
		this.stickerThumbs = stickerThumbs;
		this.stickers = stickers;
		this.effectImages = effectImages;
		this.effectThumbs = effectThumbs;
		currentEffect = new CustomGallery(effectImages[0], 0);
		currentOverlay = new CustomGallery(overlayImages[0], 0);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		scroller = new HorizontalScrollView(activity);
		strip = new LinearLayout(activity);
		strip.setOrientation(LinearLayout.HORIZONTAL);
		scroller.addView(strip, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(scroller);

		// A bottom strip that neither dims nor blocks the editor: touches outside it and key focus
		// stay with the activity, so its buttons can close the strip again.
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	/** Fills the strip with the thumbnails of tab (EFFECT, OVERLAY, FRAME or STICKER) and shows it. */
	public void show(final int tab) {
		openTab = tab;
		int[] thumbs;
		switch (tab) {
		case EFFECT:
			thumbs = effectThumbs;
			break;
		case OVERLAY:
			thumbs = overlayThumbs;
			break;
		case FRAME:
			thumbs = frames;
			break;
		default:
			thumbs = stickerThumbs;
			break;
		}

		strip.removeAllViews();
		int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
		int pad = size / 16;
		for (int i = 0; i < thumbs.length; i++) {
			ImageView thumb = new ImageView(activity);
			thumb.setImageResource(thumbs[i]);
			thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
			thumb.setPadding(pad, pad, pad, pad);
			final int index = i;
			thumb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pick(tab, index);
				}
			});
			strip.addView(thumb, new LinearLayout.LayoutParams(size, size));
		}
		scroller.scrollTo(0, 0);
		show();
	}

	public boolean isEffectOpen() {
		return isShowing() && openTab == EFFECT;
	}

	public boolean isOverlayOpen() {
		return isShowing() && openTab == OVERLAY;
	}

	public boolean isFrameOpen() {
		return isShowing() && openTab == FRAME;
	}

	public boolean isStickerOpen() {
		return isShowing() && openTab == STICKER;
	}

	/**
	 * Applies item i of tab. The GL work is queued on the renderer and a frame is requested to run
	 * it.
	 */
	private void pick(int tab, final int i) {
		final VintageRender render = activity.editorRender;
		switch (tab) {
		case EFFECT:
			currentEffect = new CustomGallery(effectImages[i], i);
			changeShaderEffect();
			break;
		case OVERLAY:
			currentOverlay = new CustomGallery(overlayImages[i], i);
			changeShaderEffect();
			break;
		case FRAME:
			render.runOnDraw(new Runnable() {
				@Override
				public void run() {
					activity.changeShape(i);
				}
			});
			break;
		default: {
			// Added like a text box: the id is the list size when the queued work runs, and the
			// item shrinks into place.
			final Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
					stickers[i]);
			render.runOnDraw(new Runnable() {
				@Override
				public void run() {
					render.containers.add(new PhotoContainer(activity, bitmap,
							render.containers.size(), false, true));
				}
			});
			break;
		}
		}
		activity.requestRender();
	}

	/** Queues the rebuild of the effect image and the overlay program from the current picks. */
	private void changeShaderEffect() {
		final CustomGallery overlay = currentOverlay;
		final CustomGallery effect = currentEffect;
		activity.editorRender.runOnDraw(new Runnable() {
			@Override
			public void run() {
				activity.changeShaderEffect(overlay, effect);
			}
		});
	}
}
