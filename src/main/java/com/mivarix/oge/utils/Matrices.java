package com.mivarix.oge.utils;

import android.opengl.Matrix;

public class Matrices {

	/**
	 * P x V x M, so a vertex is moved into the world, then into the eye's space, then projected.
	 */
	public static float[] getModelViewProjectionMatrix(final float[] modelMatrix,
			final float[] viewMatrix, final float[] projectionMatrix) {
		final float[] viewModel = new float[16];
		Matrix.multiplyMM(viewModel, 0, viewMatrix, 0, modelMatrix, 0);
		final float[] mvp = new float[16];
		Matrix.multiplyMM(mvp, 0, projectionMatrix, 0, viewModel, 0);
		return mvp;
	}
}
