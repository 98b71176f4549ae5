/*
 * Draws a Sprite scene object with the water fragment shader over the shared sprite vertex shader.
 * init must run first to build the program and store the matrix, sampler, time and resolution
 * locations. draw disables depth testing and binds position and texture-coordinate arrays. It then
 * binds the sprite's texture to unit 0, sets the uniforms and draws the triangles. Finally it
 * disables both arrays and re-enables depth testing.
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

public class WaterSpriteDrawer implements IDrawer
{
	private int mProgram;
	private int mMVPMatrixHandle;
	private int mTextureHandle;

	private final int mAPosition;
	private final int mATextureCoords;
	
	private int mLifeTime;
	private int mResolution;

	public WaterSpriteDrawer()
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
				
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, MVP_matrix, 0);
		GLESUtils.checkGlError("glUniformMatrix4fv");

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Only Sprite instances work here; the object's own texture is bound to unit 0, matching
		// the sampler value set next.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((Sprite) sceneObject).getTexture());
		GLES20.glUniform1i(mTextureHandle, 0);
		// Lifetime modulo 1,000,000, divided by 1000: 999,999 gives 999.999, then it wraps to 0.
		GLES20.glUniform1f(mLifeTime, (sceneObject.getLifeTime() % 1000000) / 1000f);
		// Size entries 0 and 1 feed the shader's vec2 resolution.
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
				R.raw.water_sprite_shader_fragment, new String[]
				{ "a_position", "a_textureCoord" });
		// Cached once, so draw never queries locations. Names the shader does not declare resolve
		// to -1 and their uploads are ignored.
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVP_Matrix");
		mTextureHandle = GLES20.glGetUniformLocation(mProgram, "texture");
		mLifeTime = GLES20.glGetUniformLocation(mProgram, "lifeTime");
		mResolution = GLES20.glGetUniformLocation(mProgram, "iResolution");
	}
}
