/*
 * Holds one photo placed on the OpenGL canvas: its texture with a plane mesh sized to the screen
 * aspect, a second plane drawn from its own texture built from the same bitmap for the border, and
 * a small close-button plane. The constructor builds all three and seeds a shrink-in animation.
 * Per-frame callers drive updateLoadingAnimation or longPressAnimation, each of which requests
 * another frame until it ends, then call a render method. Every render method except deleteRender
 * draws with texMesh's model matrix, so the border follows the photo's moves, scales and
 * rotations.
 */
package com.solnomex.insta.vintage.effects;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.gl.core.BitmapUtils;
import com.gl.core.Camera;
import com.gl.core.MathUtils;
import com.gl.core.Mesh;
import com.gl.core.ShaderProgram;
import com.gl.core.Texture;
import com.gl.core.Vector2;

public class PhotoContainer  {
	
	private float[] borderColor;
	private float borderWidth;
	private String imagePath;
	
	public Mesh texMesh;
	public Mesh fboMesh;
	public Texture texture;
	public Texture fboTexture;
	
	public boolean shouldFBO=true;
	
	 public boolean loadingAnimation=false;
	 public boolean longPessAnimation=false;
	 Vector2 translateFactorAnimation=new Vector2();
	 float scaleFactorAnimation=0.45f;
	 float animtionCounter=0;
	 boolean alter=true;
	 public int touchId; 
	 public Vector2 lastPosition=new Vector2();
	 VintageActivity ctx;
	
	 public Texture deletTexture;
	 public Mesh deletMesh;
	 
	 public int drawableId;
	 
	 boolean shouldDeleteRender=false;
	 public boolean isDeleted=false;
	 
	
	
	public PhotoContainer(VintageActivity ctx,Bitmap btmp,int tid,boolean fboFlag,boolean isAnimation) {
		
		// Returns the plane's width and height factors from the image aspect and the window
		// aspect. Both meshes are built from these factors.
		float[] scaleVals=scaleImageToScreen(ctx, btmp.getWidth(), btmp.getHeight());
		Vector2 factor=new Vector2(scaleVals[0],scaleVals[1]);
		this.touchId=tid;
		this.ctx=ctx;
		
		borderColor = new float[]{1,1,1,1};
		
		this.texture=new Texture(btmp, false);
		// This is a separate texture from the one drawn by texRender. fboRender binds it through
		// bindFbo.
		this.fboTexture=new Texture(btmp, false);
		this.texMesh = Mesh.getPlane(factor, new float[] {1,1,1,1}, 0);
		this.texMesh.modelMatrix.setIdentity();
		this.texMesh.setFactor(factor);
		
		
		this.fboMesh = Mesh.getFBOPlane(factor, new float[] {1,1,1,1}, Mesh.updateUV);
		this.setBorderWidth(Mesh.updateUV);
		fboMesh.setFactor(factor);
		
		

	    this.loadingAnimation=isAnimation;
	    // Sets where the shrink-in animation places the photo: x from -0.3 to 0.3 and y from -0.2
	    // to 0.5. The animation starts at full scale 1.
	    this.translateFactorAnimation=new Vector2(this.getRandom(-0.3f, 0.3f),this.getRandom(-0.2f, 0.5f));
	    this.scaleFactorAnimation=1f;
		this.shouldFBO=fboFlag;
		
		Bitmap deletBit=BitmapUtils.decodeSampledBitmapFromResource(ctx, R.drawable.close_btn, 400, 400);
		this.deletTexture=new Texture(deletBit, true);
		Vector2 factor2=new Vector2(deletBit.getWidth(),deletBit.getHeight());
		// Normalizing makes the close button's size depend only on the bitmap's aspect. For
		// example, 400x400 becomes about (0.707, 0.707), and dividing by 12 gives about 0.059 on
		// each side.
		factor2.nor();
		
		factor2.x/=12f;
		factor2.y/=12f;
		this.deletMesh = Mesh.getPlane(factor2, new float[] {1,1,1,1}, 0);
		this.deletMesh.modelMatrix.setIdentity();
	}
	
	
	private float getRandom(float min, float max) {
		return MathUtils.random(min, max);
	}


	/**
	 * It scales the image size to screen size to render 
	 * @param context
	 * @param imgWidth
	 * @param imgHeight
	 * @return width and height factors of the plane
	 */
	public float[] scaleImageToScreen(Activity context,int imgWidth,int imgHeight)
	{
		float value[] = new float[2];
		LayoutUtils.setContext(context);
		
		float ratioHeightActual,ratioWidthActual;
		float wh=LayoutUtils.getWindowHeight();
		float ww=LayoutUtils.getWindowWidth();
		float rationWidth=ww/wh;
		
		// Example with a 1080x1920 window (ratio 0.5625). A 1000x2000 image gives 2 × 0.5625 =
		// 1.125, so the factors are [0.568, 1.136]. A 2000x1000 image gives [1.136, 0.568]. Square
		// images take the else branch and get [0.568, 0.568]. The 1.01 enlarges each factor by 1%.
		if(imgHeight>imgWidth)
		{
			float ratioHeight = imgHeight/(float)imgWidth;
			ratioHeightActual=ratioHeight*ww/wh;
			value[0]= 1.01f*rationWidth;
			value[1]=1.01f*ratioHeightActual;
		}
		else
		{
			float ratioWidth = imgWidth/(float)imgHeight;
			ratioWidthActual=ratioWidth*ww/wh;
			value[0]= 1.01f*ratioWidthActual;
			value[1]=1.01f*rationWidth;
		}
		return value;
	}
	
	/**
	 * updating the loading animation 
	 */
	public void updateLoadingAnimation()
	{
		if(loadingAnimation)
		{
			// Starting at 1 and stepping down by 0.09, seven frames are applied (1, 0.91 … 0.46).
			// The next call sees about 0.37, clears the flag and requests one final frame.
			if(scaleFactorAnimation>0.4f)
			{
			texMesh.setToScale(scaleFactorAnimation, scaleFactorAnimation, 1f);
			texMesh.setToTranslate(this.translateFactorAnimation.x, this.translateFactorAnimation.y, 0);
			this.scaleFactorAnimation-=0.09f;
			ctx.requestRender();
			}
			else
			{
				this.loadingAnimation=false;
				ctx.requestRender();
			}
		}
	}
	
	/**
	 * update the long press animation
	 */
	public void longPressAnimation()
	{
		if(!longPessAnimation)
		{
			// Resetting here makes the next long press start the wobble from its first step.
			animtionCounter=0;
		}
		else
		{	
			if(animtionCounter<=7)
			{
				// Counter values 0–1 and 6–7 rotate +20 and values 2–5 rotate −20. That gives +40
				// −80 +40, so the photo ends at its starting angle.
				if(animtionCounter<=1 || animtionCounter>=6 )
				{
					texMesh.rotate(20, 0, 0, 1);
				}
				else
				{
					texMesh.rotate(-20, 0, 0, 1);
				}
				animtionCounter++;
				ctx.requestRender();
			}
			else
			{
				longPessAnimation=false;
				ctx.requestRender();
			}
		}
	
	}
	
	
	
	/**
	 * Shrinks the same way but applies no translation and requests no frame. It leaves
	 * loadingAnimation set, so the caller drives redraws.
	 */
	public void updateSaveLoadingAnimation()
	{
		if(loadingAnimation)
		{
			if(scaleFactorAnimation>0.4f)
			{
			texMesh.setToScale(scaleFactorAnimation, scaleFactorAnimation, 1f);
			this.scaleFactorAnimation-=0.09f;
			}
		}
	}
	
	public void fboRender(ShaderProgram  shader,Camera camera)
	{
		shader.begin();
		fboTexture.bindFbo(shader.u_textureHandle);
		// Using the photo's model matrix keeps the border plane aligned with the photo.
		camera.updateMatrices(texMesh.modelMatrix);
		fboMesh.fboRenderLine(shader, camera);
		shader.disableBlending();
		shader.end();
	
	}
	public void texRender(com.renroza.ShaderProgram shader,Camera camera)
	{
		shader.enableBlending();
		shader.begin();
		texture.bind(shader.u_textureHandle);
		camera.updateMatrices(texMesh.modelMatrix);
		texMesh.render(shader, camera);
		shader.disableBlending();
		shader.end();
	}
	public void multitexRender(com.renroza.ShaderProgram shader,Camera camera,Texture linesTexture,Texture borderTexture)
	{
		shader.enableBlending();
		shader.begin();
		// Binds the border to unit 2, the lines to unit 1 and the photo to unit 0. The uniforms
		// below point u_texture2, u_texture1 and u_texture at those units.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
	    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, borderTexture.textures[0]);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
    	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, linesTexture.textures[0]);
    	// Unit 0 is activated last, so it stays the active unit for later single-texture binds.
    	GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textures[0]);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(shader.programHandle, "u_texture"), 0);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(shader.programHandle, "u_texture1"), 1);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(shader.programHandle, "u_texture2"), 2);
		camera.updateMatrices(texMesh.modelMatrix);
		texMesh.render(shader, camera);
		shader.disableBlending();
		shader.end();
	}
	
	public void  deleteRender(com.renroza.ShaderProgram  shader,Camera camera)
	{
		shader.enableBlending();
		shader.begin();
		deletTexture.bind(shader.u_textureHandle);
		camera.updateMatrices(deletMesh.modelMatrix);
		deletMesh.render(shader, camera);
		shader.disableBlending();
		shader.end();
	}
	
	public void resetBorderColor(float[] color)
	{
		// Every slot below is overwritten. color needs at least four entries, for example
		// {1,0,0,1} becomes 1,0,0,1 repeated for each of the six vertices.
		float[] newColor=new float[]{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
		int count = 0;
		
		// repeat the RGBA color for each of the 6 vertices
		for (int j = 0; j < 6; j++) {
			for (int z = 0; z < 4; z++) {
				newColor[count] = color[z];
				count++;
			}
		}
		// borderColor holds 4 entries from the constructor but 24 after this call, so
		// getBorderColor can return either length.
		borderColor = newColor;
		fboMesh.setColor(newColor);
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImagePath() {
		return imagePath;
	}
	
	public float[] getBorderColor() {
		return borderColor;
	}


	public void setBorderWidth(float f) {
		this.borderWidth = f;
	}

	public float getBorderWidth() {
		return borderWidth;
	}
	private int stampOrImage;

	public void setStampOrImage(int key) 
	{
		this.stampOrImage = key;
	}

	public int getStampOrImage()
	{
		return stampOrImage;
	}
	
	String textValue;
	
	public void setTextValue(String key) 
	{
		this.textValue = key;
	}

	public String getTextValue()
	{
		return textValue;
	}

}
