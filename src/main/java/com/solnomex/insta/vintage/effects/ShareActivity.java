/*
 * Shows a finished image from the file named in the "path" extra and offers three actions. The
 * user can share that file through SaveImage.shareImage, open the rating flow, or start over by
 * finishing both this screen and the current VintageActivity.
 */
package com.solnomex.insta.vintage.effects;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.utility.AUtils;

import java.io.File;

public class ShareActivity  extends Activity{
	
	ImageView imageview;
	Bitmap myBitmap;
	Button shareButton,newButton,rateButton;
	String path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_share);
		LayoutUtils.setContext(this);
		path=this.getIntent().getStringExtra("path");
		imageview=(ImageView) findViewById(R.id.shareImageView);
		shareButton=(Button) findViewById(R.id.shareButton);
		newButton=(Button) findViewById(R.id.newbutton);
		rateButton=(Button) findViewById(R.id.rateButton);
		
		
		// path must be non-null, because new File throws on null. If no file exists there, the
		// image view stays empty.
		File imgFile = new File(path);
	    if(imgFile.exists()){
	        myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());   
	        imageview.setImageBitmap(myBitmap);
	    }

	    
	    this.addToClick();
	}
	
	private void addToClick() {
		shareButton.setOnClickListener(onClickLister);
		newButton.setOnClickListener(onClickLister);
		rateButton.setOnClickListener(onClickLister);
	}
	
	
	View.OnClickListener onClickLister=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.newbutton:
				// Finishing VintageActivity.instance as well as this screen closes the editor too,
				// so this depends on that static instance being set.
				VintageActivity.instance.finish();
				ShareActivity.this.finish();
				break;
			case R.id.shareButton:
				SaveImage.shareImage(ShareActivity.this, path);
				break;
			case R.id.rateButton:
				AUtils.rate(ShareActivity.this);
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	
	}
	
	public void adjustSize(View view,int width ,int height)
	{
		// Edits the view's existing params in place, converting design sizes through LayoutUtils'
		// proportional width and height.
		RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams) view.getLayoutParams();
		param.width=(int)LayoutUtils.getPropWidth(width);
		param.height=(int)LayoutUtils.getPropHeight(height);
		param.setMargins(1, 2, 1, 1);
	}
	
	@Override
	public void onBackPressed() {
		
		// The custom transition is set right after finish so it replaces the default exit
		// animation.
		this.finish();
		overridePendingTransition(R.anim.animation_leftside_out, R.anim.animation_rightside_in);
		super.onBackPressed();
	}

}
