package com.gl.core;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A flat rectangle of two triangles (six vertices) with per-vertex colours, texture coordinates
 * and its own model matrix: a photo, sticker, frame or button on the canvas, or its outline.
 */
public class Mesh {

	/**
	 * Width of the outline made by getFBOPlane, in world units, added on each side.
	 */
	public static float updateUV = 0.02f;

	/**
	 * The corners of the plane's outline among its six vertices: lower left, lower right, upper
	 * right, upper left.
	 */
	private static final ShortBuffer OUTLINE = ByteBuffer.allocateDirect(4 * 2)
			.order(ByteOrder.nativeOrder()).asShortBuffer().put(new short[] { 0, 1, 2, 5 });

	public Matrix4 modelMatrix = new Matrix4();
	/**
	 * Positions in the mesh's own space, three floats a vertex, three vertices a triangle.
	 */
	public float[] vertices;
	/**
	 * The last turn, in degrees, applied by a two-finger rotate.
	 */
	public float rotFactor;

	/**
	 * The half size the owner built the plane for.
	 */
	private Vector2 factor;
	private final FloatBuffer vertexBuffer;
	private FloatBuffer colorBuffer;
	private final FloatBuffer texCoordBuffer;

	private Mesh(float[] vertices, float[] colors, float[] texCoords) {
		this.vertices = vertices;
		vertexBuffer = toBuffer(vertices);
		colorBuffer = toBuffer(colors);
		texCoordBuffer = toBuffer(texCoords);
	}

	/**
	 * A rectangle from -factor to +factor on each axis at depth z, every vertex coloured rgba.
	 * The bitmap's top row (texture t = 0) is at the top edge, so the texture shows upright.
	 */
	public static Mesh getPlane(Vector2 factor, float[] rgba, float z) {
		float x = factor.x;
		float y = factor.y;
		float[] vertices = {
				-x, -y, z, x, -y, z, x, y, z,
				-x, -y, z, x, y, z, -x, y, z };
		float[] texCoords = {
				0, 1, 1, 1, 1, 0,
				0, 1, 1, 0, 0, 0 };
		float[] colors = new float[24];
		for (int i = 0; i < 24; i++) {
			colors[i] = rgba[i % 4];
		}
		return new Mesh(vertices, colors, texCoords);
	}

	/**
	 * The plane of getPlane widened by width on each side, for drawing as an outline with
	 * fboRenderLine.
	 */
	public static Mesh getFBOPlane(Vector2 factor, float[] rgba, float width) {
		return getPlane(new Vector2(factor.x + width, factor.y + width), rgba, 0);
	}

	public void setFactor(Vector2 factor) {
		this.factor = factor;
	}

	public void setModelMatrix(float[] values) {
		modelMatrix.setValues(values);
	}

	/**
	 * Six vertices of RGBA, 24 floats.
	 */
	public void setColor(float[] colors) {
		colorBuffer = toBuffer(colors);
	}

	/**
	 * Translates in the mesh's own space.
	 */
	public void translate(float x, float y, float z) {
		modelMatrix.translate(x, y, z);
	}

	/**
	 * Scales in the mesh's own space, so about its own centre.
	 */
	public void scale(float x, float y, float z) {
		Matrix.scaleM(modelMatrix.getValues(), 0, x, y, z);
	}

	/**
	 * Rotates by angle degrees about the axis, in the mesh's own space, so about its own centre.
	 */
	public void rotate(float angle, float x, float y, float z) {
		Matrix.rotateM(modelMatrix.getValues(), 0, angle, x, y, z);
	}

	/**
	 * Replaces the model matrix with a plain scale.
	 */
	public void setToScale(float x, float y, float z) {
		modelMatrix.setIdentity();
		Matrix.scaleM(modelMatrix.getValues(), 0, x, y, z);
	}

	/**
	 * Puts the mesh's centre at (x, y, z), keeping its scale and rotation.
	 */
	public void setToTranslate(float x, float y, float z) {
		modelMatrix.setToTranslate(x, y, z);
	}

	/**
	 * The mesh's own lower-left corner in world space: {x, y, z, 1}.
	 */
	public float[] getVerticesLeftDownCorner() {
		return getVerticesLeftDownCorner(modelMatrix);
	}

	public float[] getVerticesLeftDownCorner(Matrix4 model) {
		return transformVertex(model, 0);
	}

	/**
	 * The mesh's own upper-right corner in world space: {x, y, z, 1}.
	 */
	public float[] getVerticesRightUpCorner() {
		return getVerticesRightUpCorner(modelMatrix);
	}

	public float[] getVerticesRightUpCorner(Matrix4 model) {
		return transformVertex(model, 2);
	}

	/**
	 * Draws the triangles with the program in use, the camera's mvp and the program's own
	 * uniforms. Attributes the program lacks (handle -1) are skipped.
	 */
	public void render(com.renroza.ShaderProgram shader, Camera camera) {
		enable(shader.positionHandle, 3, vertexBuffer);
		enable(shader.colorHandle, 4, colorBuffer);
		enable(shader.texCoordHandle, 2, texCoordBuffer);
		if (shader.mvpHandle != -1) {
			GLES20.glUniformMatrix4fv(shader.mvpHandle, 1, false, camera.mvp, 0);
		}
		shader.getUniformValues();
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertices.length / 3);
		disable(shader.positionHandle);
		disable(shader.colorHandle);
		disable(shader.texCoordHandle);
	}

	/**
	 * Draws the rectangle's outline as a closed line in the vertex colours.
	 */
	public void fboRenderLine(ShaderProgram shader, Camera camera) {
		enable(shader.positionHandle, 3, vertexBuffer);
		enable(shader.colorHandle, 4, colorBuffer);
		if (shader.mvpHandle != -1) {
			GLES20.glUniformMatrix4fv(shader.mvpHandle, 1, false, camera.mvp, 0);
		}
		OUTLINE.position(0);
		GLES20.glDrawElements(GLES20.GL_LINE_LOOP, 4, GLES20.GL_UNSIGNED_SHORT, OUTLINE);
		disable(shader.positionHandle);
		disable(shader.colorHandle);
	}

	private float[] transformVertex(Matrix4 model, int index) {
		float[] local = { vertices[index * 3], vertices[index * 3 + 1], vertices[index * 3 + 2], 1f };
		float[] world = new float[4];
		Matrix.multiplyMV(world, 0, model.getValues(), 0, local, 0);
		return world;
	}

	private static void enable(int handle, int size, FloatBuffer buffer) {
		if (handle != -1) {
			buffer.position(0);
			GLES20.glVertexAttribPointer(handle, size, GLES20.GL_FLOAT, false, 0, buffer);
			GLES20.glEnableVertexAttribArray(handle);
		}
	}

	private static void disable(int handle) {
		if (handle != -1) {
			GLES20.glDisableVertexAttribArray(handle);
		}
	}

	private static FloatBuffer toBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}
}
