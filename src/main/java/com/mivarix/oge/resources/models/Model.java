package com.mivarix.oge.resources.models;

import com.mivarix.oge.resources.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Non-indexed triangles: three position floats, one texture index (which of the used textures the
 * vertex samples) and two texture coordinates per vertex.
 */
public class Model {

	private final FloatBuffer vertexBuffer;
	private final FloatBuffer textureBuffer;
	private final FloatBuffer textureCoordsBuffer;
	private final int[] usedTextures;
	private final int trianglesCount;

	public Model(final float[] vertices, final float[] textureIndices, final float[] textureCoords,
			final int[] usedTextures) {
		vertexBuffer = toBuffer(vertices);
		textureBuffer = toBuffer(textureIndices);
		textureCoordsBuffer = toBuffer(textureCoords);
		this.usedTextures = usedTextures;
		trianglesCount = vertices.length / 9;
	}

	private static FloatBuffer toBuffer(final float[] values) {
		final FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	/**
	 * A width x height rectangle centred on the origin in the z = 0 plane, all of one texture.
	 */
	public static Model createQuad(final float width, final float height, final int texture) {
		final float x = width / 2, y = height / 2;
		return new Model(
				new float[] {-x, -y, 0, x, -y, 0, x, y, 0, -x, -y, 0, x, y, 0, -x, y, 0},
				new float[6],
				new float[] {0, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0},
				new int[] {texture});
	}

	/**
	 * Reads a Wavefront OBJ subset: "v x y z", "vt u v", "usemtl name" (the texture of that name in
	 * resources for the faces that follow) and "f v/vt v/vt v/vt" with 1-based indices; a face of
	 * more vertices is split into a fan of triangles. Other lines are skipped.
	 */
	public static Model fromObj(final InputStream inputStream, final Resources resources) throws IOException {
		final List<float[]> positions = new ArrayList<float[]>();
		final List<float[]> coords = new ArrayList<float[]>();
		final List<String> textureNames = new ArrayList<String>();
		final List<Float> vertices = new ArrayList<Float>();
		final List<Float> textureIndices = new ArrayList<Float>();
		final List<Float> textureCoords = new ArrayList<Float>();
		int textureIndex = 0;

		final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		String line;
		while((line = reader.readLine()) != null) {
			final String[] parts = line.trim().split("\\s+");
			if(parts[0].equals("v")) {
				positions.add(new float[] {Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), Float.parseFloat(parts[3])});
			} else if(parts[0].equals("vt")) {
				// OBJ counts v from the bottom, GL textures start at the top row
				coords.add(new float[] {Float.parseFloat(parts[1]), 1 - Float.parseFloat(parts[2])});
			} else if(parts[0].equals("usemtl")) {
				if(!textureNames.contains(parts[1])) textureNames.add(parts[1]);
				textureIndex = textureNames.indexOf(parts[1]);
			} else if(parts[0].equals("f")) {
				for(int i = 2; i + 1 < parts.length; i++) {
					for(final String corner : new String[] {parts[1], parts[i], parts[i + 1]}) {
						final String[] ids = corner.split("/");
						for(final float value : positions.get(Integer.parseInt(ids[0]) - 1)) vertices.add(value);
						for(final float value : coords.get(Integer.parseInt(ids[1]) - 1)) textureCoords.add(value);
						textureIndices.add((float) textureIndex);
					}
				}
			}
		}

		final int[] usedTextures = new int[textureNames.size()];
		for(int i = 0; i < usedTextures.length; i++) {
			usedTextures[i] = resources.getTexture(textureNames.get(i));
		}
		return new Model(toArray(vertices), toArray(textureIndices), toArray(textureCoords), usedTextures);
	}

	private static float[] toArray(final List<Float> values) {
		final float[] result = new float[values.size()];
		for(int i = 0; i < result.length; i++) result[i] = values.get(i);
		return result;
	}

	public FloatBuffer getVertexBuffer() {
		return vertexBuffer;
	}

	public FloatBuffer getTextureBuffer() {
		return textureBuffer;
	}

	public FloatBuffer getTextureCoordsBuffer() {
		return textureCoordsBuffer;
	}

	public int[] getUsedTextures() {
		return usedTextures;
	}

	public int getTrianglesCount() {
		return trianglesCount;
	}
}
