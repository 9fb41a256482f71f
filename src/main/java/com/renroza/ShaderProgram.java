/*
 * Wraps one OpenGL ES 2.0 shader program. Each constructor builds the program, either from two
 * asset files or from a built-in vertex shader plus an asset fragment shader. It then looks up
 * attribute and uniform locations into the public handle fields and logs each result. Callers wrap
 * drawing in begin() and end(), and dispose() deletes the program. updateTextureFragment swaps in
 * a new fragment shader by disposing the old program and looking the handles up again. Every
 * GLES20 call here needs a current GL context on the calling thread.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.gl.core.GlUtils;
import com.gl.core.RawResourceReader;

/**
 * Subclasses supply setFilter, onInit and getUniformValues, and read the public handles when
 * setting shader inputs.
 */
public abstract class ShaderProgram implements ShaderFilter{
	
	private final String  TAG = "ShaderProgram";	
	/**
	 * Always true, so checkErrorInBinding logs every lookup.
	 */
	private final boolean debug= true;
	private final int     NO_PROGRAM=0;
	/**
	 * GL returns -1 for a name that is not an active attribute or uniform, so a handle still equal
	 * to this was either never looked up or not found.
	 */
	private final int     NO_VAL=-1;
	boolean isFilter =false;
	
	public int programHandle;
	
	public int positionHandle = NO_VAL;
	public int colorHandle = NO_VAL;
	public int normalHandle = NO_VAL;
	public int texCoordHandle = NO_VAL;
	
	public int mvpHandle  = NO_VAL;
	public int myValueHandle  = NO_VAL;
	
	public int u_textureHandle = NO_VAL;
	public int u_textureHandle1 = NO_VAL;
	public int u_textureHandle2 = NO_VAL;
	
	/**
	 * The constructors and updateTextureFragment pass string literals with these same values, so
	 * changing a constant here does not change the lookups.
	 */
	public static final String POSITION_ATTRIBUTE = "in_pos";
	public static final String NORMAL_ATTRIBUTE = "in_normal";
	public static final String COLOR_ATTRIBUTE = "in_color";
	public static final String TEXCOORD_ATTRIBUTE = "in_texCoord";
	public static final String MATRIX_UNIFORM = "colorMatrix";
	public static final String MVP_UNIFORM = "mvp";
	public static final String MYVALUE_UNIFORM = "myValue";
	public static final String INTENSITY_UNIFORM = "intensity";
	public static final String U_TEXTURE_UNIFORM = "u_texture";
	public static final String U_TEXTURE_UNIFORM1 = "u_texture1";
	public static final String U_TEXTURE_UNIFORM2 = "u_texture2";
	
	Context context=null;
	
	/**
	 * Both shader sources are read from the asset paths given, and attrib is passed unchanged to
	 * GlUtils.createProgramHandle. Only in_pos, in_color, mvp and myValue are looked up here, so
	 * the normal, texture coordinate and texture handles stay -1.
	 */
	public ShaderProgram(Context context,String vshFile, String fshFile,String attrib[]){
		this.context=context;
		String vsh=RawResourceReader.readTextFileFromAssets(context, vshFile);
		String fsh=RawResourceReader.readTextFileFromAssets(context, fshFile);
		programHandle = GlUtils.createProgramHandle(vsh,fsh,attrib);
		
		positionHandle = this.getAttribLoc("in_pos");
		checkErrorInBinding(positionHandle,"in_pos");
		colorHandle    = this.getAttribLoc("in_color");
		checkErrorInBinding(colorHandle,"in_color");
		mvpHandle      = this.getUniformaLoc("mvp");
		checkErrorInBinding(mvpHandle,"mvp");
		myValueHandle= this.getUniformaLoc("myValue");
		if(isFilter){
			onInit();
		}
		checkErrorInBinding(myValueHandle,"myValue");
	}

	/**
	 * Uses the built-in vertex shader and the fragment shader at "effect/greenfilter.glsl". If
	 * isNormals is false, normalHandle stays -1. If it is true, the lookup still returns -1,
	 * because the built-in vertex shader declares no in_normal.
	 */
	public ShaderProgram(boolean isNormals,Context context) {
		this.context=context;
		programHandle = loadDefaultShaders(context);
		
		positionHandle = this.getAttribLoc("in_pos");
		checkErrorInBinding(positionHandle,"in_pos");
		GlUtils.checkGlError("atrib");
		colorHandle    = this.getAttribLoc("in_color");
		checkErrorInBinding(colorHandle,"in_color");
		GlUtils.checkGlError("atrib");
		
		if(isNormals){
			normalHandle   = this.getAttribLoc("in_normal");
			checkErrorInBinding(normalHandle,"in_normal");
		}
		texCoordHandle = getAttribLoc("in_texCoord");
		checkErrorInBinding(texCoordHandle,"in_texCoord");
		
		mvpHandle      = getUniformaLoc("mvp");
		checkErrorInBinding(mvpHandle,"mvp");
		
		u_textureHandle = getUniformaLoc("u_texture");
		checkErrorInBinding(u_textureHandle,"u_texture");
		
		u_textureHandle1 = getUniformaLoc("u_texture1");
		checkErrorInBinding(u_textureHandle1,"u_texture1");
		
		u_textureHandle2 = getUniformaLoc("u_texture2");
		checkErrorInBinding(u_textureHandle2,"u_texture2");
		
		// The only lookup in this constructor whose result is not logged.
		myValueHandle= this.getUniformaLoc("myValue");
	}
	
	/**
	 * Same steps as the two-argument constructor, but the fragment shader asset is shader +
	 * ".glsl" (for example "x" becomes "x.glsl"). Only u_texture is looked up, so u_textureHandle1
	 * and u_textureHandle2 stay -1.
	 */
	public ShaderProgram(boolean isNormals,Context context, String shader) {
		this.context=context;
		programHandle = loadEffectShaders(context, shader);
		
		positionHandle = this.getAttribLoc("in_pos");
		checkErrorInBinding(positionHandle,"in_pos");
		GlUtils.checkGlError("atrib");
		colorHandle    = this.getAttribLoc("in_color");
		checkErrorInBinding(colorHandle,"in_color");
		GlUtils.checkGlError("atrib");
		
		if(isNormals)
		{
			normalHandle   = this.getAttribLoc("in_normal");
			checkErrorInBinding(normalHandle,"in_normal");
		}
		texCoordHandle = getAttribLoc("in_texCoord");
		checkErrorInBinding(texCoordHandle,"in_texCoord");
		
		mvpHandle      = getUniformaLoc("mvp");
		checkErrorInBinding(mvpHandle,"mvp");
		
		u_textureHandle = getUniformaLoc("u_texture");
		checkErrorInBinding(u_textureHandle,"u_texture");
		
		myValueHandle= this.getUniformaLoc("myValue");
	}
	
	public boolean isFilter() {
		return isFilter;
	}
	
	abstract void setFilter(boolean b);
	
	/**
	 * Logs an error when val is -1 and logs the location otherwise. It only logs and never throws,
	 * so a missing name goes on as a -1 handle.
	 */
	private final void checkErrorInBinding(int val, String attribName) {
		if(val==NO_VAL){
			if(debug)
			Log.e(TAG,"Attrib not found "+attribName);
		}else{
			if(debug)
			Log.i(TAG,attribName+"--->"+val);
		}
	}

	public abstract void getUniformValues();
	public abstract void onInit();
	
	public int getAttribLoc(String nameInShader){
		return GLES20.glGetAttribLocation(programHandle, nameInShader);
	}
	public int getUniformaLoc(String nameInShader){
		return GLES20.glGetUniformLocation(programHandle, nameInShader);
	}
	
	/**
	 * Must be called before setting uniforms through the handles, because glUniform calls act on
	 * the program currently in use.
	 */
	public void begin(){
		GLES20.glUseProgram(programHandle);
	}

	public void end(){
		GLES20.glUseProgram(NO_PROGRAM);
	}

	/**
	 * Unbinding first lets glDeleteProgram free the program at once, rather than deferring it
	 * while the program is still current.
	 */
	public void dispose(){
		GLES20.glUseProgram(NO_PROGRAM);
		GLES20.glDeleteProgram(programHandle);
	}
	
	/**
	 * Standard alpha blending: with a source alpha of 0.25, the result is 25% of the new colour
	 * plus 75% of what is already in the framebuffer. This is global GL state, not part of this
	 * program.
	 */
	public void enableBlending(){
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public void disableBlending(){
		GLES20.glDisable(GLES20.GL_BLEND);
	}
	
	/**
	 * The vertex shader passes in_color and in_texCoord through to varyings and transforms in_pos
	 * by mvp. The attrib list names only in_pos and in_texCoord.
	 */
	private int loadDefaultShaders(Context context ) {
		String vshFile = "attribute vec4 in_pos;\n"
				+ "attribute vec4 in_color;\n"
				+ "attribute vec2 in_texCoord;\n"
				+ "uniform mat4 mvp;\n"
				+ "varying vec4 v_color;\n"
				+ "varying vec2 v_texCoords;\n"
				+ "\n"
				+ "void main()\n"
				+ "{\n"
				+ " v_color = in_color;\n"
				+ " v_texCoords = in_texCoord;\n"
				+ " gl_Position = mvp * in_pos;\n"
				+ "}\n";
		String fshFile=RawResourceReader.readTextFileFromAssets(context, "effect/greenfilter.glsl");
		String attrib[]={"in_pos","in_texCoord"};
		return GlUtils.createProgramHandle(vshFile, fshFile,attrib);
	}

	private int loadEffectShaders(Context context,String shader) {
		String vshFile = 
				"attribute vec4 in_pos;\n"
				+ "attribute vec4 in_color;\n"
				+ "attribute vec2 in_texCoord;\n"
				+ "uniform mat4 mvp;\n"
				+ "varying vec4 v_color;\n"
				+ "varying vec2 v_texCoords;\n"
				+ "\n"
				+ "void main()\n"
				+ "{\n"
				+ " v_color = in_color;\n"
				+ " v_texCoords = in_texCoord;\n"
				+ " gl_Position = mvp * in_pos;\n"
				+ "}\n";
		String fshFile=RawResourceReader.readTextFileFromAssets(context, shader+".glsl");
		String attrib[]={"in_pos","in_texCoord"};
		return GlUtils.createProgramHandle(vshFile, fshFile,attrib);
	}

	/**
	 * Disposes the current program, then builds a new one from the built-in vertex shader and the
	 * asset fragmentShader + ".glsl". normalHandle, u_textureHandle1, u_textureHandle2 and
	 * myValueHandle are not looked up again, so they keep the values found on the previous
	 * program.
	 */
	public void updateTextureFragment(String fragmentShader){
		dispose();
		
		String vsh="attribute vec4 in_pos;\n"
				+ "attribute vec4 in_color;\n"
				+ "attribute vec2 in_texCoord;\n"
				+ "uniform mat4 mvp;\n"
				+ "varying vec4 v_color;\n"
				+ "varying vec2 v_texCoords;\n"
				+ "\n"
				+ "void main()\n"
				+ "{\n"
				+ " v_color = in_color;\n"
				+ " v_texCoords = in_texCoord;\n"
				+ " gl_Position = mvp * in_pos;\n"
				+ "}\n";
		String attrib[]={"in_pos","in_texCoord"};
		String fsh=RawResourceReader.readTextFileFromAssets(context, fragmentShader+".glsl");
		programHandle = GlUtils.createProgramHandle(vsh,fsh,attrib);
		
		positionHandle = this.getAttribLoc("in_pos");
		checkErrorInBinding(positionHandle,"in_pos");
		GlUtils.checkGlError("atrib");
		colorHandle    = this.getAttribLoc("in_color");
		checkErrorInBinding(colorHandle,"in_color");
		GlUtils.checkGlError("atrib");
		
		texCoordHandle = getAttribLoc("in_texCoord");
		checkErrorInBinding(texCoordHandle,"in_texCoord");
		
		mvpHandle      = getUniformaLoc("mvp");
		checkErrorInBinding(mvpHandle,"mvp");
		
		u_textureHandle = getUniformaLoc("u_texture");
		checkErrorInBinding(u_textureHandle,"u_texture");  
	
	}
	/**
	 * Empty here; a subclass may override it.
	 */
	public void applyAt(String Color){
	}
}
