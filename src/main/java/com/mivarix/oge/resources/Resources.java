/*
 * Keeps one OGEContext's named drawers, models, GL textures and trajectories in maps, so adding
 * under an existing name replaces the earlier entry. Textures enter the map only through
 * loadTexture, which creates the GL texture and records its id. getTexture throws for a name it
 * does not know, so Model.fromObj must run after the textures it names are loaded. Default drawers
 * are made on first request and cached per kind.
 */
package com.mivarix.oge.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.IDrawer;
import com.mivarix.oge.objects.sprite.SpriteDrawer;
import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.utils.Parameters;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drawers, models, textures and trajectories of one OGEContext, each by name. Textures are GL
 * texture ids, so they are loaded on the GL thread.
 */
public class Resources {

	public static enum EDefaultDrawers {
		SPRITE
	}

	private final Context context;
	private final OGEContext ogeContext;
	private final Map<String, IDrawer> drawers = new HashMap<String, IDrawer>();
	private final Map<String, Model> models = new HashMap<String, Model>();
	private final Map<String, Integer> textures = new HashMap<String, Integer>();
	private final Map<String, List<float[]>> trajectories = new HashMap<String, List<float[]>>();
	private final Map<EDefaultDrawers, IDrawer> defaultDrawers = new HashMap<EDefaultDrawers, IDrawer>();

	public Resources(final Context context, final OGEContext ogeContext) {
		this.context = context;
		this.ogeContext = ogeContext;
	}

	/**
	 * The engine's own drawer of that kind, made and initialised on the first call.
	 */
	public IDrawer getDefaultDrawer(final EDefaultDrawers type) {
		IDrawer drawer = defaultDrawers.get(type);
		if(drawer == null) {
			// Every kind gets a SpriteDrawer, since SPRITE is the only kind. init compiles
			// shaders, so the first call for a kind must come from the GL thread.
			drawer = new SpriteDrawer();
			drawer.init(context, ogeContext, new Parameters());
			defaultDrawers.put(type, drawer);
		}
		return drawer;
	}

	public IDrawer getDrawer(final String name) {
		return drawers.get(name);
	}

	public void addDrawer(final String name, final IDrawer drawer) {
		drawers.put(name, drawer);
	}

	public Model getModel(final String name) {
		return models.get(name);
	}

	public void addModel(final String name, final Model model) {
		models.put(name, model);
	}

	/**
	 * The GL id of the named texture; an unknown name gives IllegalArgumentException.
	 */
	public int getTexture(final String name) {
		final Integer texture = textures.get(name);
		// Throwing here means a missing texture is reported by name instead of failing later when
		// the null Integer is unboxed to int.
		if(texture == null) throw new IllegalArgumentException("Unknown texture: " + name);
		return texture;
	}

	/**
	 * Decodes an image from the assets into a new GL texture (RGBA, linear filtering, clamped).
	 */
	public int loadTexture(final String name, final InputStream inputStream) throws IOException {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// ARGB_8888 stores four bytes per pixel, which matches the GL_RGBA and GL_UNSIGNED_BYTE
		// upload below; a 64 x 64 image fills a 16384-byte buffer.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		final Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		if(bitmap == null) throw new IOException("Texture: " + name + " can't be decoded");
		final ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getByteCount()).order(ByteOrder.nativeOrder());
		bitmap.copyPixelsToBuffer(pixels);
		// Rewind after the copy so that glTexImage2D reads from the first pixel.
		pixels.position(0);

		final int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap.getWidth(), bitmap.getHeight(), 0,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		// The pixels are already in the GL texture by now, so the bitmap's memory can be freed.
		bitmap.recycle();
		textures.put(name, ids[0]);
		return ids[0];
	}

	public List<float[]> getTrajectory(final String name) {
		return trajectories.get(name);
	}

	public void addTrajectory(final String name, final List<float[]> points) {
		trajectories.put(name, points);
	}
}
