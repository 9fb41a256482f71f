/*
 * Lets the user pan and zoom a chosen photo in a square view, then saves what the view shows as a
 * temporary JPEG and opens VintageActivity on that file. The source path arrives in the "path"
 * extra. The photo is decoded at sampled size and turned upright from its EXIF orientation before
 * it is shown. Cancel and back close this screen with a slide transition.
 */
package com.solnomex.insta.vintage.effects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solnomex.ad.lib.AdLibrary;
import com.gl.core.BitmapUtils;
import com.ironsource.mobilcore.MobileCore;
import com.utility.ZoomableImageView;

import java.io.IOException;

public class SizeAdjustActivity extends Activity implements View.OnClickListener {
	
	ZoomableImageView zoomImageView;
	Button doneButton,cancelButton;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjustsize);
		AdLibrary.showMobileCoreFullPage(this);
		AdLibrary.showStickey(this, MobileCore.EStickeezPosition.MIDDLE_RIGHT);
		LayoutUtils.setContext(this);
		doneButton=(Button) findViewById(R.id.donebutton);
		cancelButton=(Button) findViewById(R.id.cancelbutton);
		
		
		doneButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		zoomImageView=(ZoomableImageView) findViewById(R.id.zoomImageview);
		
		// Makes the view square, with both sides equal to the window width, placed below a
		// proportional top margin of 100.
		RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams) zoomImageView.getLayoutParams();
		param.height=LayoutUtils.getWindowWidth();
		param.width=LayoutUtils.getWindowWidth();
		param.setMargins(0, (int)LayoutUtils.getPropHeight(100), 0, 0);
		zoomImageView.setImageBitmap(rotateImage(this.getIntent().getStringExtra("path")));
	}
	
	
	public Bitmap rotateImage(String path){
		
	       // Orientation data of images captured
	    ExifInterface exif = null;
		// If EXIF can't be read, exif stays null and orientation becomes null, so the bitmap is
		// returned unrotated.
		try {
			exif = new ExifInterface(
			         path);
		} catch (IOException e) {
			e.printStackTrace();
		}

	       Bitmap myBitmap=BitmapUtils.decodeSampledBitmapFromFile(path);
	       String orientation = exif == null ? null : exif.getAttribute(ExifInterface.TAG_ORIENTATION);
	       System.out.println("aaaaa = "+orientation);
	       // EXIF orientation 6 means the image must turn 90° clockwise and 8 means 270° (−90).
	       // Any other value, including 3, is left as decoded.
	       if("6".equalsIgnoreCase(orientation))
	       {
	           myBitmap= RotateBitmap(myBitmap, 90);
	       }
	       if("8".equalsIgnoreCase(orientation))
	       {
	           myBitmap= RotateBitmap(myBitmap, -90);
	       }
	       return myBitmap;
	}
	
	public static Bitmap RotateBitmap(Bitmap source, float angle)
	{
	      Matrix matrix = new Matrix();
	      matrix.postRotate(angle);
	      // A 90° rotation swaps the dimensions, so an 800x600 source becomes 600x800. The last
	      // argument turns on filtering.
	      return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	
	
	public Bitmap getBitmapFromPath()
	{
      String path=this.getIntent().getStringExtra("path");
      return BitmapUtils.decodeSampledBitmapFromFile(path);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.donebutton:
			try {
				// Saves to folder "temp" as "/Temp.jpg" at quality 100 without recycling.
				// SaveImage.imagePath is set by this call, so it must be read only after it
				// returns.
				SaveImage.saveTemporary(this, this.screenShot(), "Temp", "temp", "jpg", Bitmap.CompressFormat.JPEG, 100, false);
				Intent in=new Intent(this,VintageActivity.class);
				in.putExtra("path", SaveImage.imagePath);
				startActivity(in);
				finish();
			} catch (IOException e) {
				e.printStackTrace();
				finish();
			}
			
			break;
			
		case R.id.cancelbutton:
			finish();
			overridePendingTransition(R.anim.animation_leftside_out, R.anim.animation_rightside_in);
			break;
			

		default:
			break;
		}
	}

   public Bitmap screenShot()
   {
	 // The drawing cache captures the view as currently panned and zoomed, which is exactly the
	 // crop that gets saved.
	 zoomImageView.setDrawingCacheEnabled(true);
	 return Bitmap.createBitmap(zoomImageView.getDrawingCache());
   }
   
   @Override
	public void onBackPressed() {
	
		this.finish();
		overridePendingTransition(R.anim.animation_leftside_out, R.anim.animation_rightside_in);
		super.onBackPressed();
	}
}
