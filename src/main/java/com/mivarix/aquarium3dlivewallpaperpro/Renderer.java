/*
 * Wallpaper renderer that loads the context, resources and scene configuration, plus the bubbles
 * resource and scene pair, from assets once at initialization. On each update it applies the
 * shared settings to the engine context.
 */
package com.mivarix.aquarium3dlivewallpaperpro;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.configuration.ConfigurationReader;
import com.mivarix.ogewallpaper.OGEWallpaper;
import com.mivarix.ogewallpaper.WallpaperRenderer;

public class Renderer extends WallpaperRenderer {

	public Renderer(Context context, OGEWallpaper lwp) {
		super(context, lwp);
	}
	
	@Override
	public void initialize(OGEContext oc) {
		ConfigurationReader cr = new ConfigurationReader(oc);
		cr.readContextConfigurationFromAssets("context.xml");
		cr.readResourcesConfigurationFromAssets("resources.xml");
		cr.readSceneConfigurationFromAssets("scene.xml");
		cr.readResourcesScenePair("bubbles/bubbles");
	}
	
	@Override
	public void update() {
		API.getSettings(getContext()).apply(getOgeContext());
	}
	
}
