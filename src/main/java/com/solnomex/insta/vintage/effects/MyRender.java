package com.solnomex.insta.vintage.effects;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.gl.core.Camera;
import com.gl.core.Matrix4;
import com.gl.core.Vector2;
import com.gl.core.Vector3;
import com.renroza.ShaderProgram;
import com.renroza.SimpleShaderProgram;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the editor's renderer: builds the camera and the plain programs on the GL thread, and
 * keeps the gesture state that the touch handlers share between events.
 */
public abstract class MyRender implements GLSurfaceView.Renderer {

	public Context ctx1;
	public Camera camera;
	public ShaderProgram shaderProgram, shapeShaderProgram;
	/** Size of the surface in pixels. */
	public int width, height;

	/** Where the current touch went down, in window pixels. */
	public Vector2 start = new Vector2();
	/** 0: no gesture, 1: one finger drags, 2: two fingers scale and turn. */
	public int mode = 0;
	/** The two fingers' x and y when the second went down, or null. */
	public float[] lastEvent = null;
	/** The touched item's model matrix when its gesture began. */
	public Matrix4 savedMatrix = new Matrix4();
	public float oldDist = 1f, oldAngle = 0f, newAngle = 0f;

	public abstract void myCreate();

	public abstract void draw();

	public abstract void myResize();

	public abstract void onTouchDown(Vector3 touch);

	public abstract void onTouchDrag(Vector3 touch, Vector3 startedFrom, MotionEvent event);

	public abstract void onTouchUp(Vector3 touch);

	public abstract void onTouchPointerDown(MotionEvent event);

	public abstract void onTouchPointerUp(MotionEvent event);

	public Context getContext() {
		return ctx1;
	}

	/**
	 * Until an effect or overlay is picked, the photo and the frame are drawn as they are.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		shaderProgram = new SimpleShaderProgram(ctx1);
		shapeShaderProgram = new SimpleShaderProgram(ctx1);
		myCreate();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		this.width = width;
		this.height = height;
		camera = new Camera(width, height);
		myResize();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		draw();
	}

	/** Distance in pixels between the first two fingers. */
	public float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Angle in degrees of the line from the second finger to the first, y downward. */
	public float rotation(MotionEvent event) {
		double x = event.getX(0) - event.getX(1);
		double y = event.getY(0) - event.getY(1);
		return (float) Math.toDegrees(Math.atan2(y, x));
	}
}
