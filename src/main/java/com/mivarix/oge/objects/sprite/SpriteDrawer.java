/*
 * Draws one textured object with a program that is linked once in init and reused on every draw.
 * init must run on the GL thread before any draw, because it builds the program and looks up the
 * uniform handles that draw reads. draw builds the object's MVP matrix, points the two attribute
 * arrays at the model's buffers and binds the texture to unit 0. It then draws non-indexed
 * triangles and disables the arrays again.
 */
package com.mivarix.oge.objects.sprite;

import android.content.Context;
import android.opengl.GLES20;

import com.mivarix.aquarium3dlivewallpaperpro.R;
import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.IDrawer;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.utils.GLESUtils;
import com.mivarix.oge.utils.Matrices;
import com.mivarix.oge.utils.Parameters;

/**
 * The engine's default drawer: a Sprite with its texture, alpha blended, without lights.
 */
public class SpriteDrawer implements IDrawer {

	/**
	 * These locations must match the order of the names passed to makeProgram, which binds name i
	 * to location i.
	 */
	private static final int A_POSITION = 0;
	private static final int A_TEXTURE_COORD = 1;

	private int mProgram;
	private int mMVPMatrixHandle;
	private int mTextureHandle;

	@Override
	public void init(final Context context, final OGEContext scene, final Parameters params) {
		mProgram = GLESUtils.makeProgram(context, R.raw.shader__textured_no_lights__vertex,
				R.raw.shader__textured_no_lights__fragment, new String[] {"a_position", "a_textureCoord"});
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVP_Matrix");
		mTextureHandle = GLES20.glGetUniformLocation(mProgram, "u_texture");
	}

	@Override
	public void draw(final SceneObject sceneObject) {
		final Model model = sceneObject.getModel();
		final float[] mvpMatrix = Matrices.getModelViewProjectionMatrix(sceneObject.getModelMatrix(),
				sceneObject.getScene().getViewMatrix(), sceneObject.getScene().getProjectionMatrix());

		GLES20.glUseProgram(mProgram);
		GLES20.glEnableVertexAttribArray(A_POSITION);
		// A stride of 12 bytes is three floats of four bytes per position; the texture coordinate
		// stride of 8 below is two floats per vertex.
		GLES20.glVertexAttribPointer(A_POSITION, 3, GLES20.GL_FLOAT, false, 12, model.getVertexBuffer());
		GLES20.glEnableVertexAttribArray(A_TEXTURE_COORD);
		GLES20.glVertexAttribPointer(A_TEXTURE_COORD, 2, GLES20.GL_FLOAT, false, 8, model.getTextureCoordsBuffer());
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);
		GLESUtils.checkGlError("glUniformMatrix4fv");

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// The cast means draw accepts only Sprites; any other SceneObject gives ClassCastException
		// here.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((Sprite) sceneObject).getTexture());
		GLES20.glUniform1i(mTextureHandle, 0);

		// The count is in vertices, not triangles, so a quad of two triangles draws 6.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3 * model.getTrianglesCount());

		GLES20.glDisableVertexAttribArray(A_POSITION);
		GLES20.glDisableVertexAttribArray(A_TEXTURE_COORD);
	}
}
