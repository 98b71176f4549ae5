package com.mivarix.oge.objects.sprite;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.resources.models.Model;

/**
 * A textured rectangle of the object's size (x by y), facing +z. Setting the size rebuilds it.
 */
public class Sprite extends SceneObject {

	private final int texture;

	public Sprite(final String id, final OGEContext scene, final int texture) {
		super(id, scene);
		this.texture = texture;
		setSize(getSize());
	}

	public int getTexture() {
		return texture;
	}

	@Override
	public void setSize(final float[] size) {
		super.setSize(size);
		setModel(Model.createQuad(size[0], size[1], texture));
	}

	@Override
	public SceneObject getNewInstance(final String newId) {
		final Sprite sprite = new Sprite(newId, getScene(), texture);
		sprite.setModelDrawer(getModelDrawer());
		cloneBasicParams(sprite);
		return sprite;
	}
}
