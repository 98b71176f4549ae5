/*
 * Renders a textured, animated model through a GL shader program. init must run on the GL thread
 * before any draw: it builds the program and caches its uniform locations. Each draw binds three
 * vertex attribute arrays from the model's buffers and binds its textures to consecutive units. It
 * then uploads the matrix, time and five wave parameters and issues the triangles. The wave fields
 * are read only inside draw, so a setter call takes effect on the next frame.
 */
package com.mivarix.aquarium3dlivewallpaper.incl;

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

public class FishDrawer implements IDrawer
{
	private int mProgram;
	private int mMVPMatrixHandle;

	/**
	 * Attribute indices 0, 1 and 2 match the position of each name in the array passed to
	 * makeProgram in init, so the two must change together.
	 */
	private final int mAPosition;
	private final int mATextureCoords;
	private final int mATextureIndex;
	
	private int mLifeTime;
	private int mULength;
	private int mUXFrom;
	private int mUWaveSize;
	private int mUWavesCount;
	private int mUSpeed;

	/**
	 * Defaults sent to the shader on every draw; SmallFishDrawer overrides three of them in its
	 * constructor.
	 */
	private float uSpeed = 3; 
	private float uWavesCount = 3;
	private float uLength = 1;
	private float uXFrom = .5f;
	private float uWaveSize = .15f;

	public FishDrawer()
	{
		mAPosition = 0;
		mATextureCoords = 1;
		mATextureIndex = 2;
	}

	@Override
	public void init(Context context, OGEContext scene, Parameters params)
	{
		// Compiles the paired raw-resource shaders and binds the listed attribute names; the
		// uniform lookups below need this program handle.
		mProgram = GLESUtils.makeProgram(context,
				R.raw.shader__fish_textured_no_lights__vertex,
				R.raw.shader__fish_textured_no_lights__fragment,
				new String[]
				{ "a_position", "a_textureCoords", "a_textureIndex" });

		// Uniform locations are queried once here rather than per frame, with a GL error check
		// after each lookup.
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram,
				"u_MVP_Matrix");
		GLESUtils.checkGlError("glGetUniformLocation");

		mLifeTime = GLES20.glGetUniformLocation(mProgram, "u_lifeTime");
		GLESUtils.checkGlError("glGetUniformLocation");

		mULength = GLES20.glGetUniformLocation(mProgram, "u_length");
		GLESUtils.checkGlError("glGetUniformLocation");

		mUXFrom = GLES20.glGetUniformLocation(mProgram, "u_xFrom");
		GLESUtils.checkGlError("glGetUniformLocation");

		mUWaveSize = GLES20.glGetUniformLocation(mProgram, "u_waveSize");
		GLESUtils.checkGlError("glGetUniformLocation");

		mUWavesCount = GLES20.glGetUniformLocation(mProgram, "u_wavesCount");
		GLESUtils.checkGlError("glGetUniformLocation");

		mUSpeed = GLES20.glGetUniformLocation(mProgram, "u_speed");
		GLESUtils.checkGlError("glGetUniformLocation");
	}

	@Override
	public void draw(SceneObject sceneObject)
	{
		Model model = sceneObject.getModel();

		float[] MVP_matrix = Matrices.getModelViewProjectionMatrix(sceneObject.getModelMatrix(),
				sceneObject.getScene().getViewMatrix(),
				sceneObject.getScene().getProjectionMatrix());

		GLES20.glUseProgram(mProgram);

		GLES20.glEnableVertexAttribArray(mAPosition);
		// Three floats per vertex at a 12-byte stride (3 × 4 bytes), so the position buffer must
		// be tightly packed xyz.
		GLES20.glVertexAttribPointer(mAPosition, 3, GLES20.GL_FLOAT, false, 12,
				model.getVertexBuffer());

		GLES20.glEnableVertexAttribArray(mATextureIndex);
		// One float per vertex at a 4-byte stride, selecting which bound texture a vertex samples.
		GLES20.glVertexAttribPointer(mATextureIndex, 1, GLES20.GL_FLOAT, false, 4,
				model.getTextureBuffer());

		GLES20.glEnableVertexAttribArray(mATextureCoords);
		// Two floats per vertex at an 8-byte stride (u, v).
		GLES20.glVertexAttribPointer(mATextureCoords, 2, GLES20.GL_FLOAT, false,
				8, model.getTextureCoordsBuffer());

		int[] usedTexturesIds = model.getUsedTextures();
		// Only five texture units are listed. The loop indexes this table by texture position, so
		// a model must use at most five textures.
		int[] GLES_IDS =
		{ GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE2,
				GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE4 };

		for (int i = 0; i < usedTexturesIds.length; i++)
		{
			GLES20.glActiveTexture(GLES_IDS[i]);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexturesIds[i]);
		}

		// Only units 0 and 1 are tied to samplers. These two locations are looked up on every
		// frame, unlike the cached handles.
		if (usedTexturesIds.length > 0)
			GLES20.glUniform1i(
					GLES20.glGetUniformLocation(mProgram, "u_texture0"), 0);
		if (usedTexturesIds.length > 1)
			GLES20.glUniform1i(
					GLES20.glGetUniformLocation(mProgram, "u_texture1"), 1);

		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, MVP_matrix, 0);
		// Wraps the lifetime before scaling it, so the float stays small: 1,234,567 becomes
		// 234,567, then 234.567.
		GLES20.glUniform1f(mLifeTime, (sceneObject.getLifeTime() % 1000000) / 1000f);
		GLES20.glUniform1f(mULength, uLength);
		GLES20.glUniform1f(mUXFrom, uXFrom);
		GLES20.glUniform1f(mUWaveSize, uWaveSize);
		GLES20.glUniform1f(mUWavesCount, uWavesCount);
		GLES20.glUniform1f(mUSpeed, uSpeed);

		// Non-indexed drawing, so the vertex count is three per triangle.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0,
				3 * model.getTrianglesCount());

		// Turns the arrays off again so a later drawer with fewer attributes does not read these
		// buffers.
		GLES20.glDisableVertexAttribArray(mAPosition);
		GLES20.glDisableVertexAttribArray(mATextureIndex);
		GLES20.glDisableVertexAttribArray(mATextureCoords);

	}

	/**
	 * The accessors only store values without checks; the next draw uploads them.
	 */
	public float getuSpeed()
	{
		return uSpeed;
	}

	public void setuSpeed(float uSpeed)
	{
		this.uSpeed = uSpeed;
	}

	public float getuWavesCount()
	{
		return uWavesCount;
	}

	public void setuWavesCount(float uWavesCount)
	{
		this.uWavesCount = uWavesCount;
	}

	public float getuLength()
	{
		return uLength;
	}

	public void setuLength(float uLength)
	{
		this.uLength = uLength;
	}

	public float getuXFrom()
	{
		return uXFrom;
	}

	public void setuXFrom(float uXFrom)
	{
		this.uXFrom = uXFrom;
	}

	public float getuWaveSize()
	{
		return uWaveSize;
	}

	public void setuWaveSize(float uWaveSize)
	{
		this.uWaveSize = uWaveSize;
	}
}
