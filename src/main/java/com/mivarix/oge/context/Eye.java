package com.mivarix.oge.context;

import android.opengl.Matrix;

/**
 * A camera: position, look-at point and up vector, with the near and far planes that the
 * projection is built from. The current position is where the eye stands at run time (moved by
 * behaviours such as ScrollEye); the look-at point moves with it, so the view pans.
 */
public class Eye {

	private float[] position = {0, 0, 5};
	private float[] positionCurrent = position.clone();
	private float[] lookAt = {0, 0, 0};
	private float[] up = {0, 1, 0};
	private float near = 1;
	private float far = 100;

	public Eye() {
	}

	public Eye(final float[] position, final float[] lookAt, final float[] up, final float near, final float far) {
		setPosition(position);
		this.lookAt = lookAt;
		this.up = up;
		this.near = near;
		this.far = far;
	}

	public float[] getViewMatrix() {
		final float[] viewMatrix = new float[16];
		final float[] p = positionCurrent;
		Matrix.setLookAtM(viewMatrix, 0, p[0], p[1], p[2],
				lookAt[0] + p[0] - position[0],
				lookAt[1] + p[1] - position[1],
				lookAt[2] + p[2] - position[2],
				up[0], up[1], up[2]);
		return viewMatrix;
	}

	public float[] getPosition() {
		return position;
	}

	/**
	 * Also moves the current position back to the new one.
	 */
	public void setPosition(final float[] position) {
		this.position = position;
		this.positionCurrent = position.clone();
	}

	public float[] getPositionCurrent() {
		return positionCurrent;
	}

	public void setPositionCurrent(final float[] positionCurrent) {
		this.positionCurrent = positionCurrent;
	}

	public float getNear() {
		return near;
	}

	public float getFar() {
		return far;
	}
}
