/*
 * Base activity for a GL screen: onCreate inflates the editor layout, sets up its GLSurfaceView
 * for GLES 2 with the renderer and render mode stored earlier, and sends the surface's touches to
 * onTouch. Each touch first goes to a gesture detector, which turns taps into onclick and long
 * presses into longPress. It is then dispatched by action to touchDown, touchDrag,
 * touchPointerDown, touchPointerUp or touchUp. Lifecycle calls go to the surface first and then to
 * resume, pause and dispose. setRenderer and setRenderMode only take effect when called before
 * onCreate, since that is the only place their fields are read.
 */
package com.gl.core;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.solnomex.insta.vintage.effects.R;

/**
 * Base of a GL screen: shows the editor layout around a GLES 2 surface, hands it the renderer,
 * and turns the surface's touches, in window pixels, into the calls below.
 */
public abstract class GlActivity1 extends Activity implements View.OnTouchListener {

	private Renderer renderer;
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	private GLSurfaceView glView;
	private GestureDetector gestures;
	/**
	 * Obtained on each ACTION_DOWN and recycled on ACTION_UP, so MOVE and UP events rely on a DOWN
	 * having come first.
	 */
	private VelocityTracker velocity;
	/**
	 * The window point where the current gesture went down, passed to every touchDrag as
	 * startedFrom.
	 */
	private Vector3 downPoint;

	public abstract void create();

	public abstract void dispose();

	public abstract void pause();

	public abstract void resume();

	public abstract void touchDown(Vector3 touch);

	public abstract void touchUp(Vector3 touch, float velocityX, float velocityY);

	public abstract void touchDrag(Vector3 touch, Vector3 startedFrom, MotionEvent event);

	public abstract void touchPointerDown(MotionEvent event);

	public abstract void touchPointerUp(MotionEvent event);

	public abstract boolean justTouched(boolean status);

	public abstract void onclick();

	public abstract boolean isTouched(boolean status);

	public abstract void longPress();

	/** May be called before onCreate; the surface takes it when it is made. */
	public void setRenderer(Renderer renderer) {
		this.renderer = renderer;
	}

	public void setRenderMode(int renderMode) {
		this.renderMode = renderMode;
	}

	public void requestRender() {
		// glView is only assigned in onCreate, so this needs onCreate to have run.
		glView.requestRender();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vintage);
		glView = (GLSurfaceView) findViewById(R.id.glView);
		// The GLES version has to be set before setRenderer, which creates the rendering thread.
		glView.setEGLContextClientVersion(2);
		glView.setRenderer(renderer);
		glView.setRenderMode(renderMode);
		glView.setOnTouchListener(this);
		gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				onclick();
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				longPress();
			}
		});
		create();
	}

	/**
	 * A tap is reported by the gesture detector before touchUp, while the renderer still knows
	 * which item the touch went down on.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		gestures.onTouchEvent(event);
		Vector3 touch = new Vector3(event.getX(), event.getY(), 0);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			velocity = VelocityTracker.obtain();
			velocity.addMovement(event);
			downPoint = touch;
			touchDown(touch);
			break;
		case MotionEvent.ACTION_MOVE:
			velocity.addMovement(event);
			touchDrag(touch, downPoint, event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			touchPointerDown(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touchPointerUp(event);
			break;
		case MotionEvent.ACTION_UP:
			velocity.addMovement(event);
			// A unit of 1000 gives the velocities in pixels per second.
			velocity.computeCurrentVelocity(1000);
			touchUp(touch, velocity.getXVelocity(), velocity.getYVelocity());
			velocity.recycle();
			break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		glView.onPause();
		pause();
	}

	@Override
	protected void onDestroy() {
		// dispose runs before super.onDestroy, while the activity is still intact.
		dispose();
		super.onDestroy();
	}
}
