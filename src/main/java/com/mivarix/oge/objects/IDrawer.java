package com.mivarix.oge.objects;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;

/**
 * Draws scene objects with its own GL program. init runs once on the GL thread before any draw.
 */
public interface IDrawer {

	public void init(Context context, OGEContext scene, Parameters params);

	public void draw(SceneObject sceneObject);
}
