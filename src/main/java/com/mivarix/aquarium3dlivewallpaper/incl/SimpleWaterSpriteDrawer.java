/*
 * Draws a Sprite scene object with a water shader, using the shared sprite vertex shader and the
 * simple fragment shader. init builds the program and caches four uniform locations; it must run
 * before draw. draw turns depth testing off, binds position and texture-coordinate arrays, and
 * binds the sprite's texture to unit 0. It then sets the matrix, time and size uniforms, draws,
 * and turns depth testing back on.
 */
package com.mivarix.aquarium3dlivewallpaper.incl;

import android.content.Context;
import android.opengl.GLES20;

import com.mivarix.aquarium3dlivewallpaperpro.R;
import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.IDrawer;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.objects.sprite.Sprite;
import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.utils.GLESUtils;
import com.mivarix.oge.utils.Matrices;
import com.mivarix.oge.utils.Parameters;

public class SimpleWaterSpriteDrawer implements IDrawer
{
	private int mProgram;
	private int mMVPMatrixHandle;
	private int mTextureHandle;

	private final int mAPosition;
	private final int mATextureCoords;
	
	private int mLifeTime;
	private int mResolution;

	public SimpleWaterSpriteDrawer()
	{
		mAPosition = 0;
		mATextureCoords = 1;
	}

	@Override
	public void draw(SceneObject sceneObject)
	{
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		Model model = sceneObject.getModel();
		
		float[] M_matrix = sceneObject.getModelMatrix();
		float[] P_matrix = sceneObject.getScene().getProjectionMatrix();
		float[] V_matrix = sceneObject.getScene().getViewMatrix();
		
		float[] MVP_matrix = Matrices.getModelViewProjectionMatrix(M_matrix, V_matrix, P_matrix);
		
		GLES20.glUseProgram(mProgram);

		GLES20.glEnableVertexAttribArray(mAPosition);
		GLES20.glVertexAttribPointer(mAPosition, 3, GLES20.GL_FLOAT, false, 12,
				model.getVertexBuffer());

		GLES20.glEnableVertexAttribArray(mATextureCoords);
		GLES20.glVertexAttribPointer(mATextureCoords, 2, GLES20.GL_FLOAT, false,
				8, model.getTextureCoordsBuffer());
				
		// The GL error check here is the only one in this class.
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, MVP_matrix, 0);
		GLESUtils.checkGlError("glUniformMatrix4fv");

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// The cast requires every object given to this drawer to be a Sprite, otherwise a
		// ClassCastException is thrown.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((Sprite) sceneObject).getTexture());
		GLES20.glUniform1i(mTextureHandle, 0);
		// Same wrapping as the fish drawer: a lifetime of 1,500,000 becomes 500,000, then 500.0.
		GLES20.glUniform1f(mLifeTime, (sceneObject.getLifeTime() % 1000000) / 1000f);
		// The first two entries of the object's size array become the vec2 iResolution uniform.
		GLES20.glUniform2f(mResolution, sceneObject.getSize()[0], sceneObject.getSize()[1]);
		
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3 * model.getTrianglesCount());
	
		GLES20.glDisableVertexAttribArray(mAPosition);
		GLES20.glDisableVertexAttribArray(mATextureCoords);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	}

	@Override
	public void init(Context context, OGEContext scene, Parameters params)
	{
		mProgram = GLESUtils.makeProgram(context, R.raw.water_sprite_shader_vertex,
				R.raw.water_sprite_shader_fragment_simple, new String[]
				{ "a_position", "a_textureCoord" });
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVP_Matrix");
		mTextureHandle = GLES20.glGetUniformLocation(mProgram, "texture");
		mLifeTime = GLES20.glGetUniformLocation(mProgram, "lifeTime");
		// Lookups here are not error-checked. In GL, a name the shader lacks yields -1, and
		// uploads to -1 are silently ignored.
		mResolution = GLES20.glGetUniformLocation(mProgram, "iResolution");
	}
}
