/*
 * Draws a photo-editing scene with OpenGL: a background plane, photo layers clipped to a
 * rectangular frame, and a frame image drawn over the base photo. Touch gestures pick a photo,
 * drag it, and pinch to scale and rotate it. myCreate queues its setup through runOnDraw, and draw
 * runs that queue before rendering, so textures and meshes are built on the GL thread and exist
 * from the first frame. The frame's pixel bounds found during setup drive both the scissor clip in
 * draw and the bounds check in onTouchDrag. The touch callbacks share mode, savedMatrix,
 * selectedMeshIndex and isObjectTouch: down picks a photo and takes a snapshot, pointer-down
 * starts two-finger mode, drag rebuilds the matrix from the snapshot, and up stores the result.
 */
package com.solnomex.insta.vintage.effects;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.gl.core.BitmapUtils;
import com.gl.core.Intersector;
import com.gl.core.Matrix4;
import com.gl.core.Mesh;
import com.gl.core.Ray;
import com.gl.core.Texture;
import com.gl.core.Vector2;
import com.gl.core.Vector3;
import com.telvonor.GLSurfaceViewImage;
import com.telvonor.PointConvert;
import com.renroza.ShaderProgram;
import com.renroza.SimpleShaderProgram;
import com.utility.SortID;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class VintageRender extends MyRender {
	
	/**
	 * Photo layers, drawn in list order. Index 0 is the user's photo added in myCreate, and its
	 * touchId is 0.
	 */
	public ArrayList<PhotoContainer> containers;
	
	ShaderProgram backgroudShaderProgram;
	com.gl.core.ShaderProgram fboShaderProgram;
	
	Texture shapeTexture;
	/**
	 * Set when a touch-down ray hits a photo mesh; onTouchDrag moves or scales only while this is
	 * true.
	 */
	boolean isObjectTouch = false;
	/**
	 * Set from a container's touchId but used as a list index, so touchId must match list
	 * position; SortID.sortTouchID is called after a removal.
	 */
	public int selectedMeshIndex = 0;
	float previousScale = 1f;
	public boolean isOverlay = true;
	SurfaceTexture mSurfaceTexture = null;
	

	Matrix matrix = new Matrix();
	public Mesh backgroundMesh;
	private boolean isSaveImage = false;
	public boolean finalSaveImage = false;
	Camera camera1;
	/**
	 * Last accepted vertical step (this field) and horizontal step (the next) in moveWithFrame.
	 * Both are reset to identity on every touch down.
	 */
	Matrix4 lastMoveModelMatrix= new Matrix4 ();
	Matrix4 lastMoveModelMatrix2= new Matrix4 ();
	Camera.Size previewSize = null;
	Bitmap bmp, myBitmap = null;
	public Texture backgroundTexture;
	public Mesh shapeMesh;
	/**
	 * Frame bounds in screen pixels, with y counted from the bottom edge. They are 0 until the
	 * setup task in myCreate has run.
	 */
	float left = 0 ;
	float top = 0;
	float right = 0;
	float bottom = 0 ;
	float scaleAnimation1;
	public int patternID;
	public int[] patternArray;
	public Texture textureEffect, textureEffect2;
	float scaleAnimation = 1.6f;
	boolean Zoomin = false;
	boolean Zoomout = true;
	IntBuffer mGLRgbBuffer;
	onPhotoClickListener photoListener;
	VintageActivity ctx;
	/**
	 * GL-thread tasks. It is locked on itself because runOnDraw may be called from other threads.
	 */
	Queue<Runnable> mRunOnDraw;
	
    public VintageRender(VintageActivity ctx) {
		this.ctx = ctx;
		ctx1 = ctx;
		mRunOnDraw = new LinkedList<Runnable>();
	}

	public void setSaveImage(boolean isSaveImage) {
		this.isSaveImage = isSaveImage;
	}

	/**
	 * Copies of camera.touchPointInSpace, taken so the start point is kept even if the next
	 * unprojectTouch reuses that array.
	 */
	float normalizedstart[] = new float[4], normalizedEnd[] = new float[4];
	
	@Override
	public void myCreate()
	{
		containers = new ArrayList<PhotoContainer>();
		lastMoveModelMatrix.setIdentity();
		lastMoveModelMatrix2.setIdentity();
		fboShaderProgram = new com.gl.core.ShaderProgram(getContext(), "data/fbovsh.glsl", "data/fbofsh.glsl", new String [] {"in_pos", "in_color"});
		backgroudShaderProgram = new SimpleShaderProgram(ctx1);
		// Runs at the start of the first draw, so the Texture objects are created while the GL
		// context is current.
		runOnDraw(new Runnable() {
			
			@Override
			public void run() {
				// The photo path comes from the "path" intent extra. If it is missing, Path is
				// null and new File(null) throws NullPointerException.
				String Path = ctx.getIntent().getStringExtra("path");
				File imgFile = new  File(Path);
				ExifInterface exif = null;
				
		        // If EXIF cannot be read, exif stays null and both orientation checks are skipped.
		        try
		        {
		             exif = new ExifInterface(Path);
		        }
		        catch(IOException e){
		        e.printStackTrace();
		        }
		        try {
					ShowExif(new ExifInterface(Path));
				} catch (IOException e) {
					e.printStackTrace();
				}
		         
		         
				 	// If the file is missing, neither the photo layer nor backgroundTexture is
				 	// created. The frame and meshes below are still built, and draw skips the null
				 	// background.
				 	if(imgFile.exists())
				       {
						   myBitmap = BitmapUtils.decodeSampledBitmapFromFile(Path);
					       
					       // In EXIF, Orientation 6 needs a 90° clockwise turn for upright display
					       // and 8 needs 90° counter-clockwise. Other values, such as 3 or
					       // mirrored ones, are left as decoded.
					       if(exif != null && "6".equalsIgnoreCase(exif.getAttribute("Orientation"))){
						       
						       myBitmap = RotateBitmap(myBitmap, 90);
					       }
					       if(exif != null && "8".equalsIgnoreCase(exif.getAttribute("Orientation"))){
						       
						       myBitmap = RotateBitmap(myBitmap, -90);
					       }

					     textureEffect=new Texture(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.pic1),false);
					     textureEffect2=new Texture(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.pic1),false);
					   // The id passed is containers.size(), so 0 here. The 0.15 lift matches
					   // shapeMesh's translation so the photo sits in the frame.
					   containers.add(new PhotoContainer(ctx, myBitmap, containers.size(), false, false));
					   containers.get(0).texMesh.translate(0.0f, 0.15f, 0.0f);
						
						BitmapFactory.Options option = new BitmapFactory.Options();
						option.inSampleSize = 8;
						myBitmap = BitmapFactory.decodeResource(ctx
								.getResources(), R.drawable.edit_bg);
						// The background drawable gets the same turn as the photo.
						if (exif != null && "6".equalsIgnoreCase(exif.getAttribute("Orientation"))) {
							myBitmap = RotateBitmap(myBitmap, 90);
						}
						if (exif != null && "8".equalsIgnoreCase(exif.getAttribute("Orientation"))) {
							myBitmap = RotateBitmap(myBitmap, -90);
						}
						backgroundTexture = new Texture(myBitmap, false);
						myBitmap.recycle();
					 			       
				       }
				       
				       shapeTexture = new Texture(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.frame_blank), false);
					   LayoutUtils.setContext(ctx1);
						// Width over height, e.g. 1080x1920 gives 0.5625. The frame plane uses it
						// on both axes; the background uses it for width and 1.01 for height.
						float aspect = (float) LayoutUtils.getWindowWidth() / LayoutUtils.getWindowHeight();
						Vector2 factor = new Vector2(aspect, aspect);
						shapeMesh = Mesh.getPlane(factor,new float[] { 1f, 1f, 1f, 1f }, 0f);
						shapeMesh.modelMatrix.setIdentity();
						shapeMesh.translate(0, 0.15f, 0);
					   Vector2 factor1 = new Vector2(aspect, 1.01f);
						backgroundMesh = Mesh.getPlane(factor1,new float[] { 1f, 1f, 1f, 1f }, 0f);
						backgroundMesh.modelMatrix.setIdentity();
						float [] leftDownCorner = shapeMesh.getVerticesLeftDownCorner();
						float [] rightUpCorner = shapeMesh.getVerticesRightUpCorner();
						// The GL extents passed to PointConvert against pixel spans. For
						// 1080x1920, x runs from -0.5685 to 0.5675 across 0..1080, and y from
						// -1.012 to 1.01 across 0..1920.
						float topRange = 1.01f;
						float bottomRange = -1.012f;
						
						 	// Boundary values: map the frame corners from GL space to screen pixels
							float rightRange = (float) LayoutUtils.getWindowWidth() / LayoutUtils.getWindowHeight();
							float leftRange = -(0.006f + rightRange);
							rightRange += 0.005f;
							left = PointConvert.ConvertFromRange1ToRange2Output(leftRange, rightRange, 0, LayoutUtils.getWindowWidth(), leftDownCorner[0]);
							// top takes the right-up corner's y and bottom the left-down corner's
							// y, both measured from the bottom, as glScissor expects.
							top = PointConvert.ConvertFromRange1ToRange2Output(bottomRange, topRange, 0, LayoutUtils.getWindowHeight(), rightUpCorner[1]);
							right = PointConvert.ConvertFromRange1ToRange2Output(leftRange, rightRange, 0, LayoutUtils.getWindowWidth(), rightUpCorner[0]);
							bottom = PointConvert.ConvertFromRange1ToRange2Output(bottomRange, topRange, 0, LayoutUtils.getWindowHeight(), leftDownCorner[1]);
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void draw()
	{
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		// Queued tasks run before anything is drawn. The null checks on backgroundTexture and
		// shapeTexture cover frames where setup produced nothing.
		synchronized (mRunOnDraw) {
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.poll().run();
            }
        }
		if(backgroundTexture!=null){
			backgroudShaderProgram.enableBlending();
			backgroudShaderProgram.begin();
			backgroundTexture.bind(backgroudShaderProgram.u_textureHandle);
			// The camera matrices are updated per mesh before each render call.
			camera.updateMatrices(backgroundMesh.modelMatrix);
			backgroundMesh.render(backgroudShaderProgram, camera);
			backgroudShaderProgram.disableBlending();
			backgroudShaderProgram.end();
		}
		GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
		// glScissor counts from the bottom-left corner, so the frame's bottom edge is y and its
		// height is top minus bottom. Photos are clipped to the frame, but the background is
		// not.
		GLES20.glScissor((int)left, (int)bottom, (int)(right-left), (int)(top-bottom));
		for (PhotoContainer container : containers) {
			container.updateLoadingAnimation();
			container.longPressAnimation();

			// A touchId 0 layer gets the two effect textures and then the frame image over it.
			// Other layers use the plain shader; when a layer's delete state is on, it also gets
			// an FBO pass and its delete marker.
			if(container.touchId == 0) {
				container.multitexRender(shaderProgram, camera,textureEffect,textureEffect2);
				if(shapeTexture!=null)
				{
				shapeShaderProgram.enableBlending();
				shapeShaderProgram.begin();
				shapeTexture.bind(shapeShaderProgram.u_textureHandle);
				camera.updateMatrices(shapeMesh.modelMatrix);
				shapeMesh.render(shapeShaderProgram, camera);
				shapeShaderProgram.disableBlending();
				shapeShaderProgram.end();
				}
			}
			else {
				container.texRender(backgroudShaderProgram, camera);
				if(container.shouldDeleteRender) { 
					container.fboRender(fboShaderProgram, camera);
					container.deleteRender(backgroudShaderProgram, camera);
					}
			}
		}
		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
		// Saving follows the full draw with scissoring off. Each flag is cleared after one save,
		// so a request gives exactly one file. A failed save leaves imagePath null and is not
		// reported.
		if (isSaveImage) {
			// The temporary save writes a "tmp" file; the final save below writes a "jpg".
			GLScreenImage.saveBitmap(ctx, width, height,"temp","VintageEffect", "tmp");
			if (photoListener != null && SaveImage.imagePath != null) {
				photoListener.onPhotoSaved(SaveImage.imagePath);
			}
			isSaveImage = false;
		}
		if (finalSaveImage) {
			GLSurfaceViewImage.saveBitmap(ctx, width, height, this, "VintageEffect", "jpg");
			if (photoListener != null && SaveImage.imagePath != null) {
				photoListener.onPhotoSaved(SaveImage.imagePath);
			}
			finalSaveImage = false;
		}
		
	}
	public void longPressTop(StartActivity launcher) {
		
	}
	public void setOnImageSavedListener(onPhotoClickListener listener) {
		photoListener = listener;
	}
	@Override
	public void myResize() {
	}
	
	@Override
	public void onTouchDown(Vector3 touch)
	{
		// Each gesture starts with empty move steps and a new start point.
		lastMoveModelMatrix.setIdentity();
		lastMoveModelMatrix2.setIdentity();
		start.x = touch.x;
		start.y = touch.y;
		
		if(containers.size()!=0)
		{
			// Mode 1 is a one-finger drag. Clearing lastEvent turns rotation off until a second
			// pointer goes down.
			mode = 1;
			lastEvent = null;
			// Containers are tested in reverse order, so the topmost drawn layer wins. Within one
			// container, its delete marker is tested before its photo.
			for (PhotoContainer container : ReverseContainer.reversed(containers)) // Make last layer on first position
			{
				if(container.shouldDeleteRender)
				{
					camera.updateMatrices(container.deletMesh.modelMatrix);
					Ray ray = camera.getPickRay(new Vector3(touch.x, touch.y, touch.z));
					if (Intersector.intersectRayTriangles(ray, container.deletMesh.vertices, null)) {
	    				// The entry at selectedMeshIndex is removed, the selection goes back to the
	    				// photo at 0, and iteration stops at once since the list has changed.
	    				containers.remove(selectedMeshIndex);
	    				selectedMeshIndex = 0;
	    				SortID.sortTouchID(containers);
	    				ctx.requestRender();
	    				break;
					}
				}
				// A pick ray is cast from the touch through this mesh's model matrix and tested
				// against its triangles.
				camera.updateMatrices(container.texMesh.modelMatrix);
				Ray ray = camera.getPickRay(new Vector3(touch.x, touch.y, touch.z));
				if (Intersector.intersectRayTriangles(ray, container.texMesh.vertices, null)) {
					// The snapshot that each drag event rebuilds from.
					savedMatrix.setValues(container.texMesh.modelMatrix.getValues());
					isObjectTouch = true;
					selectedMeshIndex = container.touchId;
					break;
				} else
					isObjectTouch = false;
			}
			// Any touch down hides every delete marker.
			for (PhotoContainer container : containers) {
				container.shouldDeleteRender = false;
			}
		}
	}
	@Override
	public void onTouchDrag(Vector3 touch, Vector3 startedFrom, MotionEvent event)
	{
		
		// Both points are unprojected into scene space, so the drag delta is in the same units as
		// the mesh.
		camera.unprojectTouch(startedFrom);
		float startPositionMatrix[] = camera.touchPointInSpace;
		System.arraycopy(startPositionMatrix, 0, normalizedstart, 0, 4);
    	// Calculate Actual position of touch
        camera.unprojectTouch(touch);
        float endPositionMatrix[] = camera.touchPointInSpace;
        System.arraycopy(endPositionMatrix, 0, normalizedEnd, 0, 4);
        
		float x = (event.getX() - start.x);
		float y = (event.getY() - start.y);
		
		// MotionEvent y grows downward while top and bottom grow upward, so they are flipped
		// against the window height here. Touches outside the frame change nothing.
		if ( event.getX()<left || event.getY() >LayoutUtils.getWindowHeight()-bottom || event.getX() > right || event.getY() < LayoutUtils.getWindowHeight()-top) {
			// Touch outside the frame: do nothing
        } else {
        	// Nothing changes unless the touch lies inside the frame.
        	if(containers.size()!=0)
        	{
        		PhotoContainer container = containers.get(selectedMeshIndex);
				container.lastPosition.set(normalizedEnd[0], normalizedEnd[1]);
        		
        		Mesh mesh = container.texMesh;
        		if(isObjectTouch)
        		{
        			float diff_x = 0, diff_y = 0;
        			// Each event restores the snapshot and applies the whole delta since the
        			// gesture began. For example, a start x of 0.1 and a current x of 0.3 move the
        			// mesh by 0.2 once, not by a growing sum. The base photo at index 0 is never
        			// moved.
        			if(mode==1) 
     		       {
        				mesh.modelMatrix.setValues(savedMatrix.getValues());
        				mesh.setModelMatrix(savedMatrix.getValues());
        										
        				if(selectedMeshIndex!=0 )
        				{
        					diff_x = normalizedEnd[0] - normalizedstart[0];
        					diff_y = normalizedEnd[1] - normalizedstart[1];
        					Matrix4 tempmatrix2 = new Matrix4();
							tempmatrix2.setIdentity();
							tempmatrix2.translate(diff_x, diff_y, 0);
							mesh.modelMatrix.postMultiply(tempmatrix2);
        				}
        			} 
        			else if(mode==2)
        			{
        				// Mode 2 is set only when the fingers began more than 10 px apart, so
        				// oldDist is never that small here. Fingers that started 200 px apart and
        				// are now 300 px apart scale the snapshot by 1.5.
        				float newDist = spacing(event);
        				if(selectedMeshIndex!=0)
        				{
        					if(newDist > 10f)
        				{
        					mesh.modelMatrix.setValues(savedMatrix.getValues());
        					// calculate the scale using the new length divided by the old length
        					float scale = (newDist/oldDist);
        					mesh.scale(scale, scale, 1.0f);
        				}
        				// Rotation is the angle change since pointer-down, with its sign flipped.
        				// For example, going from 30° to 45° rotates by -15° about z.
        				if(lastEvent !=null && event.getPointerCount()==2)
        				{
        					newAngle = rotation(event);
        					float rotateDegree = newAngle-oldAngle;
        					mesh.rotFactor =-rotateDegree;
        					mesh.rotate(-rotateDegree, 0.0f, 0.0f, 1.0f);
        				}
        			}
        			}
     		  }
     	 }
      }
    }
    
	@Override
    public void onTouchPointerDown(MotionEvent event) {
       if(containers.size()!=0)
		{
			// The snapshot and mode 2 are taken only if the fingers are more than 10 px apart.
			// Otherwise mode stays 1 and drags keep moving the photo.
			oldDist = spacing(event);
			Mesh mesh = containers.get(selectedMeshIndex).texMesh;
			if(oldDist > 10f ) {
			    savedMatrix.setValues(mesh.modelMatrix.getValues());
			    mode = 2;
			    }
			// Both pointers' coordinates are stored, which makes lastEvent non-null so onTouchDrag
			// can rotate. getX(1) needs a second pointer, which this event has.
			lastEvent = new float[4];
			lastEvent[0] = event.getX(0);
			lastEvent[1] = event.getX(1);
			lastEvent[2] = event.getY(0);
			lastEvent[3] = event.getY(1);
			oldAngle = rotation(event);
		}
    }
	
	@Override
    public void onTouchPointerUp(MotionEvent event) {
        // Mode 0 matches neither drag branch, so after any finger lifts, drags do nothing until
        // the next touch down.
        mode = 0;
    }
    
	@Override
    public void onTouchUp(Vector3 touch) {
        if(containers.size()!=0)
		{
			if(isObjectTouch)
			{
				Mesh mesh = containers.get(selectedMeshIndex).texMesh;
				// Stores the final matrix so the next gesture on this mesh starts from it.
				savedMatrix.setValues(mesh.modelMatrix.getValues());
			}
			isObjectTouch = false;
		}
    }
	public void longpress() {
		
	}

	/**
	 * Tests a mesh moved by (x, y) against the frame shape, one axis at a time. A step on an axis
	 * is kept only if the moved mesh still extends past the frame on both sides of that axis;
	 * otherwise that axis reuses its last accepted step. The combined step is then applied to the
	 * mesh. It returns false in every case.
	 */
	public boolean moveWithFrame(Mesh mesh, Mesh shape, float x, float y) {
		
		// The trial move is made on a copy, so the mesh stays put until the final postMultiply.
		Matrix4 tempmatrix = new Matrix4();
		tempmatrix.setValues(mesh.modelMatrix.getValues());
		
		Matrix4 tempmatrix1 = new Matrix4();
		tempmatrix1.setIdentity();
		tempmatrix1.translate(x, y, 0);
		tempmatrix.postMultiply(tempmatrix1);
		float []meshcornerLeft = mesh.getVerticesLeftDownCorner(tempmatrix);
		float []meshcornerRight = mesh.getVerticesRightUpCorner(tempmatrix);
		
		float meshtop = meshcornerRight[1];
		float meshleft = meshcornerLeft[0];
		float meshright = meshcornerRight[0];
		float meshbottom = meshcornerLeft[1];

		float []shapecornerLeft = shape.getVerticesLeftDownCorner();
		float []shapecornerRight = shape.getVerticesRightUpCorner();
		
		
		float shapetop = shapecornerRight[1];
		float shapeleft = shapecornerLeft[0];
		float shaperight = shapecornerRight[0];
		float shapbottom = shapecornerLeft[1];
		
		
		System.out.println("mesh top = " + meshtop);
		System.out.println("mesh left = " + meshleft);
		System.out.println("mesh right = " + meshright);
		System.out.println("mesh bottem = " + meshbottom);
		
		System.out.println("shape top = " + shapetop);
		System.out.println("shape left = " + shapeleft);
		System.out.println("shape right = " + shaperight);
		System.out.println("sahpe bottom = " + shapbottom);
		// If the mesh fails this vertical test, lastMoveModelMatrix keeps its old value, which is
		// identity right after a touch down.
		if(meshbottom < shapbottom && meshtop > shapetop)
		{
			Matrix4 tempModelmatrix = new Matrix4();
			tempModelmatrix.setIdentity();
			tempModelmatrix.translate(0, y, 0);
			lastMoveModelMatrix.setValues(tempModelmatrix.getValues());
		}
		if(meshleft < shapeleft && meshright > shaperight)
		{
			Matrix4 tempModelmatrix1 = new Matrix4();
			tempModelmatrix1.setIdentity();
			tempModelmatrix1.translate(x, 0, 0);
			lastMoveModelMatrix2.setValues(tempModelmatrix1.getValues());
		}
		// Identity times the vertical step times the horizontal step gives the combined
		// translation.
		Matrix4 tempModelmatrix2 = new Matrix4();
		tempModelmatrix2.setIdentity();
		tempModelmatrix2.postMultiply(lastMoveModelMatrix);
		tempModelmatrix2.postMultiply(lastMoveModelMatrix2);
		mesh.modelMatrix.postMultiply(tempModelmatrix2);
		return false;
	}
	
	/**
	 * Queues a task for the start of the next draw. This call does not itself request a render.
	 */
	public void runOnDraw(Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.add(runnable);
        }
    }
    
    private void ShowExif(ExifInterface exif) { 
    	String myAttribute = "Exif information ---\n"; 
    	myAttribute += getTagString("DateTime", exif); 
    	myAttribute += getTagString("Flash", exif); 
    	myAttribute += getTagString("GPSLatitude", exif); 
    	myAttribute += getTagString("GPSLatitudeRef", exif); 
    	myAttribute += getTagString("GPSLongitude", exif); 
    	myAttribute += getTagString("GPSLongitudeRef", exif); 
    	myAttribute += getTagString("ImageLength", exif); 
    	myAttribute += getTagString("ImageWidth", exif); 
    	myAttribute += getTagString("Make", exif); 
    	myAttribute += getTagString("Model", exif); 
    	myAttribute += getTagString("Orientation", exif); 
    	myAttribute += getTagString("WhiteBalance", exif); 
    	
    	}
    private String getTagString(String tag, ExifInterface exif)
    { 
    	// A missing tag gives the text "null" here, since getAttribute returns null.
    	return(tag + " : " + exif.getAttribute(tag) + "\n"); 
    	}
	    /**
	     * Returns a new rotated bitmap with filtering on and leaves source unchanged. A ±90° turn
	     * swaps width and height.
	     */
	    public static Bitmap RotateBitmap(Bitmap source, float angle)
	    {
	          Matrix matrix = new Matrix();
	          matrix.postRotate(angle);
	          return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	    }
	    
		/**
		 * Places the selected photo's delete mesh at the translation of that photo mesh's right-up
		 * corner.
		 */
		public void setCornerMesh() {
			float []cornerright = containers.get(selectedMeshIndex).texMesh.getVerticesRightUpCorner();
			this.containers.get(selectedMeshIndex).deletMesh.modelMatrix.setToTranslate(cornerright[0], cornerright[1], 0);
			
		}

}
