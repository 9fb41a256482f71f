/*
 * Runs a photo editor on an on-demand GL surface. The constructor installs the renderer. create
 * loads the fonts and drawable id lists, wires the buttons and builds one hidden gallery dialog
 * that the effect, overlay, frame and sticker buttons share. effect rebuilds the photo texture
 * from the intent's "path" extra blended with a chosen resource. overlay swaps the shader program
 * and the overlay texture. Touch callbacks are forwarded to the renderer, the text dialog queues
 * text bitmaps as new containers on the renderer, and Done asks the renderer to save and then
 * opens the share screen with the saved path.
 */
package com.solnomex.insta.vintage.effects;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solnomex.ad.lib.AdLibrary;
import com.colorpicker.ColorPickerDialog;
import com.customgallery.CustomGallery;
import com.gl.core.BitmapUtils;
import com.gl.core.GlActivity1;
import com.gl.core.Matrix4;
import com.gl.core.Vector3;
import com.ironsource.mobilcore.MobileCore;
import com.renroza.BasicShaderProgram;
import com.startapp.android.publish.StartAppAd;
import com.utility.DrawableList;
import com.utility.ExitAlert;
import com.utility.FontAdapter;
import com.utility.OverlayMergeBitmap;
import com.utility.TextOnBitmap;

import java.io.IOException;

public class VintageActivity extends GlActivity1 {
	EditText editView;

 
	/**
	 * Set in create and cleared in onDestroy, so it holds the live editor while one exists and
	 * null otherwise.
	 */
	public static Activity instance = null;

	public static boolean loadedImage = false;
	public static Bitmap bitmap = null;
	public ExitAlert alert;

	boolean removeActiontaken = true;

	/**
	 * A single dialog serves four buttons: show(mode) opens one tab and dismiss closes whichever
	 * is open.
	 */
	GalleryDialog effectDialog;

	ImageButton deleteButton, overlaybtn, effectbtn, stickerbtn, framebtn,
			donebtn;

	/**
	 * Arrays of drawable resource ids filled in create; paired lists are built with the same count
	 * so one index picks a thumbnail and its matching full drawable.
	 */
	public int[] shader_list;
	public int[] effect_list;
	public int[] effect_thumb;
	public int[] drawable_shader_list;
	public int[] sticker_list;
	public int[] shape_list;
	public int[] sticker_thumb;

	boolean isMenuVisible = false;
	/**
	 * Gates forwarding in touchDown and touchDrag; this class only assigns it at its declaration.
	 */
	boolean isDragEnabled = true;

	int previousFilterid = 0;

	Matrix4 previousModelMatrix = new Matrix4();
	int previousNumberOfImage = 0;
	boolean isNextOnceClicked = false;
	StartAppAd startAppAd = new StartAppAd(this);
	VintageRender editorRender;

	/**
	 * Frames are drawn only when requestRender is called, which is why the touch handlers, onclick
	 * and the dialogs all request one after changing renderer state.
	 */
	public VintageActivity() {
		editorRender= new VintageRender(this);
		setRenderer(editorRender);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

	}

	public final Handler drawHandler = new Handler();
	public final Runnable drawRunnable = new Runnable() {
		@Override
		public void run() {
			renderContinuously();
		}
	};

	/**
	 * Removing any pending copy before posting keeps at most one drawRunnable queued; because the
	 * runnable calls this method again, each pass queues the next and a render is requested on
	 * every pass of the main loop until the callback is removed.
	 */
	public void renderContinuously() {
		drawHandler.removeCallbacks(drawRunnable);
		drawHandler.postDelayed(drawRunnable, 0);
		requestRender();
	}

	@Override
	public void create() {
		instance = this;
		// Ad calls are made here and in resume and onBackPressed; they play no part in editing.
		AdLibrary.showStickey(VintageActivity.this, MobileCore.EStickeezPosition.MIDDLE_RIGHT);
		LayoutUtils.setContext(VintageActivity.this);
		
			// assest font folder in list
			try {
				// typeFace is filled in step with font_list, so typeFace[i] is the face for
				// font_list[i]; if listing the assets throws, both arrays stay null.
				font_list = getAssets().list("fonts");
				typeFace = new Typeface[font_list.length];
				for (int i = 0; i < font_list.length; i++) {
					typeFace[i] = Typeface.createFromAsset(this.getAssets(),
							"fonts/" + font_list[i]);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// for sitcker
			sticker_list = DrawableList.getImgListFromDrawble(this, 19, "s");

			sticker_thumb = DrawableList.getImgListFromDrawble(this, 19, "st");

			// overlay list
			shader_list = DrawableList.getImgListFromDrawbleFrom0(this, 21,
					"ot");

			// this list contains id of drawable
			drawable_shader_list = DrawableList.getImgListFromDrawbleFrom0(this,
					21, "o");

			effect_list = DrawableList.getImgListFromDrawble(this, 16, "t");

			effect_thumb = DrawableList.getImgListFromDrawble(this, 16, "r");

			// Shape ids are indexed by changeShape.
			shape_list = DrawableList.getImgListFromDrawbleFrom0(this, 15, "f");

			// Buttons are looked up and given their listeners before the gallery dialog they open
			// is created on the next line.
			init();

			// gallery dialog for all lists, hidden until a button opens it
			effectDialog = new GalleryDialog(VintageActivity.this,
					drawable_shader_list, shader_list, shape_list,
					sticker_thumb, sticker_list, effect_list, effect_thumb);
			// Dismissed at once so the dialog stays hidden until a gallery button opens it.
			effectDialog.dismiss();
		
	}

	/**
	 * The current program is disposed before overlay replaces the reference. effect runs first, so
	 * the photo texture is rebuilt before the new overlay program is built.
	 */
	void changeShaderEffect(CustomGallery shaderObj, CustomGallery effectObj) {
 
		editorRender.shaderProgram.dispose();
		effect(effectObj);
		overlay(shaderObj);
	}

	void overlay(CustomGallery shaderObj) {
		// Decoded fresh on each call and recycled after upload in every handled case.
		Bitmap overlay = BitmapFactory.decodeResource(getResources(),
				shaderObj.imageId);
		// Every case uploads the overlay the same way; they differ only in the float given to
		// BasicShaderProgram. Indices 0, 2, 3 and 12 pass 1.0f and the other indices from 0 to 20
		// pass 0.0f. An index outside 0 to 20 changes neither the program nor the texture.
		switch (shaderObj.index) {
		case 0:
			editorRender.shaderProgram = new BasicShaderProgram(this, 1.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 1:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 2:
			editorRender.shaderProgram = new BasicShaderProgram(this, 1.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 3:
			editorRender.shaderProgram = new BasicShaderProgram(this, 1.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 4:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 5:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 6:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 7:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 8:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 9:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 10:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 11:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 12:
			editorRender.shaderProgram = new BasicShaderProgram(this, 1.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 13:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 14:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 15:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 16:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 17:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 18:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 19:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		case 20:
			editorRender.shaderProgram = new BasicShaderProgram(this, 0.0f);
			editorRender.textureEffect.updateTexture(overlay, false);
			overlay.recycle();
			break;
		default:
			break;
		}

	}

	void effect(CustomGallery effectObj) {
		// The photo is decoded again from the original path on every call, so effects never stack:
		// each choice starts from the unedited image.
		String path = getIntent().getStringExtra("path");

		Bitmap myBitmap = BitmapUtils.decodeSampledBitmapFromFile(path);
		Bitmap 	bit = BitmapFactory.decodeResource(getResources(),
					effectObj.imageId );
 
		Bitmap bmp = null;
		// Base image by index: 0 and 6 use the photo as is, 2, 3, 5, 7 and 9 use toSepia, and the
		// rest use toGrayscale. Blend mode: 0, 1, 8 and 12 use OVERLAY, and the rest use MULTIPLY.
		// For example, index 8 overlays the resource on a grayscale copy, while index 6 multiplies
		// it onto the untouched photo.
		switch (effectObj.index) {
		case 0:
			 bmp = OverlayMergeBitmap.GrayScaleAndOverlay(myBitmap, bit,
					new PorterDuffXfermode(Mode.OVERLAY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 1:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toGrayscale(myBitmap), bit,
					new PorterDuffXfermode(Mode.OVERLAY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 2:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toSepia(myBitmap), bit,
					new PorterDuffXfermode(Mode.MULTIPLY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 3:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toSepia(myBitmap), bit,
					new PorterDuffXfermode(Mode.MULTIPLY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 4:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toGrayscale(myBitmap), bit,
					new PorterDuffXfermode(Mode.MULTIPLY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 5:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toSepia(myBitmap), bit,
					new PorterDuffXfermode(Mode.MULTIPLY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 6:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(myBitmap, bit,
					new PorterDuffXfermode(Mode.MULTIPLY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 7:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toSepia(myBitmap), bit,
					new PorterDuffXfermode(Mode.MULTIPLY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 8:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toGrayscale(myBitmap), bit,
					new PorterDuffXfermode(Mode.OVERLAY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 9:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toSepia(myBitmap), bit,
					new PorterDuffXfermode(Mode.MULTIPLY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 10:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toGrayscale(myBitmap), bit,
					new PorterDuffXfermode(Mode.MULTIPLY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 11:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toGrayscale(myBitmap), bit,
					new PorterDuffXfermode(Mode.MULTIPLY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 12:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toGrayscale(myBitmap), bit,
					new PorterDuffXfermode(Mode.OVERLAY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 13:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toGrayscale(myBitmap), bit,
					new PorterDuffXfermode(Mode.MULTIPLY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 14:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toGrayscale(myBitmap), bit,
					new PorterDuffXfermode(Mode.MULTIPLY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		case 15:
			bmp = OverlayMergeBitmap.GrayScaleAndOverlay(
					OverlayMergeBitmap.toGrayscale(myBitmap), bit,
					new PorterDuffXfermode(Mode.MULTIPLY));
			editorRender.textureEffect2.updateTexture(bmp, false);
			bit.recycle();
			bmp.recycle();
			break;
		default:
			break;
		}
		// The source photo is recycled on every path, including the default case, which uploads
		// nothing.
		myBitmap.recycle();
 
	}

	/**
	 * Looks up the editor buttons and gives all of them one shared ClickEvent, which tells them
	 * apart by view id.
	 */
	void init() {
		LayoutUtils.setContext(this);
		deleteButton = (ImageButton) findViewById(R.id.deleteButton);

		framebtn = (ImageButton) findViewById(R.id.frame);
		effectbtn = (ImageButton) findViewById(R.id.effect);
		donebtn = (ImageButton) findViewById(R.id.doneButton);
		stickerbtn = (ImageButton) findViewById(R.id.sticker);
		overlaybtn = (ImageButton) findViewById(R.id.overlay);
		textbtn = (ImageButton) findViewById(R.id.text_btn);

		// Hidden at start; touchDown hides it again on every touch.
		deleteButton.setVisibility(View.INVISIBLE);

		ClickEvent clickLister = new ClickEvent();
		deleteButton.setOnClickListener(clickLister);
		effectbtn.setOnClickListener(clickLister);
		textbtn.setOnClickListener(clickLister);
		framebtn.setOnClickListener(clickLister);
		donebtn.setOnClickListener(clickLister);
		stickerbtn.setOnClickListener(clickLister);
		overlaybtn.setOnClickListener(clickLister);

	}

	/**
	 * The four gallery buttons toggle their tab: a tap opens it if that tab is not already open
	 * and otherwise closes the dialog. The text button opens the text dialog, and Done starts the
	 * save.
	 */
	public class ClickEvent implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			 
			switch (v.getId()) {

			case R.id.effect:
				if (!effectDialog.isEffectOpen())
					effectDialog.show(GalleryDialog.EFFECT);
				else
					effectDialog.dismiss();
				break;

			case R.id.overlay:
				if (!effectDialog.isOverlayOpen())
					effectDialog.show(GalleryDialog.OVERLAY);
				else
					effectDialog.dismiss();
				break;
			case R.id.frame:
				if (!effectDialog.isFrameOpen())
					effectDialog.show(GalleryDialog.FRAME);
				else
					effectDialog.dismiss();
				break;

			case R.id.text_btn:
				TextBoxDialog();
				break;
			 

			case R.id.sticker:
				if (!effectDialog.isStickerOpen())
					effectDialog.show(GalleryDialog.STICKER);
				else
					effectDialog.dismiss();
				break;

			case R.id.doneButton:
				// Clears the flag that onclick sets on a selected container, then marks the
				// renderer to save the image on its next frame.
				for (PhotoContainer mesh : editorRender.containers) {
					mesh.shouldDeleteRender = false;
				}
				editorRender.finalSaveImage = true;
				requestRender();
				editorRender
						.setOnImageSavedListener(new onPhotoClickListener() {

							@Override
							public void onPhotoSaved(final String path) {
								// Wrapped in runOnUiThread because a toast must be shown from the
								// UI thread.
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(VintageActivity.this,
												"Image Saved " + path,
												Toast.LENGTH_SHORT).show();
									}
								});
								Intent in = new Intent(VintageActivity.this,
										ShareActivity.class);
								in.putExtra("path", path);
								startActivity(in);
								overridePendingTransition(
										R.anim.animation_rightside_out,
										R.anim.animation_leftside_in);
							}
						});
				break;

			}

		}
	}

	@Override
	public void dispose() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		startAppAd.onResume();

	}

	@Override
	public void touchDown(Vector3 touch) {
		// The delete button is hidden on every touch, even when dragging is turned off.
		deleteButton.setVisibility(View.GONE);
		if (isDragEnabled)
			editorRender.onTouchDown(touch);
	}

	@Override
	public void touchUp(Vector3 touch, float velocityX, float VelocityY) {
		editorRender.onTouchUp(touch);

	}

	@Override
	public void touchDrag(Vector3 touch, Vector3 startedFrom, MotionEvent event) {

		// A drag reaches the renderer only when there is at least one container or
		// selectedMeshIndex is -2, dragging is enabled, and the renderer reports that an object
		// was touched. A frame is requested either way.
		if ((editorRender.containers.size() > 0 || editorRender.selectedMeshIndex == -2)
				&& isDragEnabled && editorRender.isObjectTouch)
			editorRender.onTouchDrag(touch, startedFrom, event);

		requestRender();
	}

	@Override
	public void touchPointerDown(MotionEvent event) {
		editorRender.onTouchPointerDown(event);
	}

	@Override
	public void touchPointerUp(MotionEvent event) {
		editorRender.onTouchPointerUp(event);
	}

	@Override
	public boolean justTouched(boolean status) {
		return false;
	}

	@Override
	public void onclick() {
		// Index 0 is never marked, since the test is > 0. Any exception from the lookup, such as
		// an index of 3 with only 2 containers, is caught and nothing is marked.
		if ((editorRender.selectedMeshIndex > 0 && editorRender.isObjectTouch)) {
			try {
				editorRender.containers
						.get((editorRender.selectedMeshIndex)).shouldDeleteRender = true;
				editorRender.setCornerMesh();
			} catch (Exception e) {

			}
		}

		requestRender();
	}

	@Override
	public boolean isTouched(boolean status) {
		return false;
	}

	@Override
	public void longPress() {

	}
 

	public void changeShape(int shape) {

		// 0 shows the blank frame resource instead of reading shape_list; any other value indexes
		// shape_list directly.
		if (shape == 0) {
			// remove shape
			editorRender.shapeTexture.updateTexture(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.frame_blank), false);

		} else {
			editorRender.shapeTexture.updateTexture(BitmapFactory
					.decodeResource(getResources(), shape_list[shape]), false);
		}

	}
 
	/**
	 * Builds a fullscreen text dialog with a font grid, a color picker and an add button.
	 * Confirming renders the text to a bitmap and adds it as a new container on the renderer.
	 */
	public void TextBoxDialog() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.text_dialogbox);

		final Button addImageButton = (Button) dialog
				.findViewById(R.id.addImageButton);
		final EditText editText = (EditText) dialog
				.findViewById(R.id.editTextView);
		editText.setTextColor(Color.WHITE);
		editText.setHint("Enter Text Here");
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) editText
				.getLayoutParams();
		// The top margin is scaled by LayoutUtils from a 120-unit design value.
		lp.setMargins(0, (int) LayoutUtils.getPropHeight(120), 0, 0);

		LayoutUtils.setContext(this);

		GridView gridview = (GridView) dialog.findViewById(R.id.gridView);

		gridview.setAdapter(new FontAdapter(this, font_list, typeFace));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// fontIndex is a field, so the chosen font carries over to the next time the
				// dialog opens; the preview face is loaded from the asset again rather than taken
				// from typeFace.
				fontIndex = position;
				Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/"
						+ font_list[position]);
				editText.setTypeface(tf);
			}
		});

		Button colorButton = (Button) dialog.findViewById(R.id.colorButton);
		colorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ColorPickerDialog colorDialogBox = new ColorPickerDialog(
						VintageActivity.this, textColor,
						new ColorPickerDialog.OnColorSelectedListener() {
							@Override
							public void onColorSelected(int color) {
								// textColor also persists between dialogs and seeds the picker's
								// starting color.
								textColor = color;
								editText.setTextColor(textColor);
							}
						});
				colorDialogBox.show();
			}
		});

		addImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected, so text made of spaces is still added.
				if (!(editText.getText().toString().equalsIgnoreCase(""))) {

					// The text is drawn at size 200 in textColor with the font at fontIndex.
					final Bitmap bitmap = TextOnBitmap.textAsBitmap(
							VintageActivity.this, editText.getText()
									.toString(), 200, textColor, "fonts/"
									+ font_list[fontIndex]);

					// The add is queued through runOnDraw so the container list is changed by the
					// renderer. The new container's index is the list size at the moment the
					// runnable runs.
					editorRender.runOnDraw(new Runnable() {

						@Override
						public void run() {

							editorRender.containers.add(new PhotoContainer(
									VintageActivity.this, bitmap,
									editorRender.containers.size(), false, true));

						}
					});

					requestRender();
					// The dialog closes only after a successful add; on empty text it stays open.
					dialog.dismiss();
				} else {
					Toast.makeText(VintageActivity.this, "Enter text before add",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		dialog.show();
	}

	ImageButton textbtn;
	String[] font_list;

	Typeface[] typeFace;

	/**
	 * Default text color and font index used until the user picks others.
	 */
	int textColor = Color.WHITE;

	int fontIndex = 0;

	/**
	 * Draws the bitmap scaled to 80 pixels high and 80 × aspect ratio wide, centered along the top
	 * of a 500×100 ARGB canvas. For example, a 400×200 input gives ratio 2, a 160×80 copy, and x =
	 * 250 − 80 = 170. Inputs wider than ratio 6.25 exceed 500 pixels and are clipped on both
	 * sides.
	 */
	public Bitmap getResizeBitmap(Bitmap bitmap) {
		int width = 500;
		int height = 100;
		Bitmap btp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(btp);
		int wi = bitmap.getWidth();
		int hi = bitmap.getHeight();
		float ratio = (float) wi / hi;

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);

		canvas.drawBitmap(
				Bitmap.createScaledBitmap(bitmap, (int) (80 * ratio), 80, false),
				width / 2 - (int) (80 * ratio) / 2, 0, p);
		// The caller's bitmap is recycled here and must not be used after this call.
		bitmap.recycle();

		return btp;
	}
 

	@Override
	protected void onDestroy() {
		// Cleared before the superclass teardown so the static field stops pointing to a destroyed
		// activity.
		instance = null;
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {

		// Back asks for confirmation through ExitAlert instead of finishing the activity directly.
		ExitAlert.exitDialog(this, "Do you want to cancel?", "Alert", false, false,
				0);
		startAppAd.onBackPressed();

	}
}
