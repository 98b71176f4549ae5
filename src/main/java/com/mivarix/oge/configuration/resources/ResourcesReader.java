/*
 * Reads a Resources asset into the context's Resources. Each texture and model file is opened by
 * name through the base class's open and closed after loading. Each drawer is created by
 * reflection, initialised, and only then registered.
 */
package com.mivarix.oge.configuration.resources;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.configuration.AssetsReader;
import com.mivarix.oge.objects.IDrawer;
import com.mivarix.oge.resources.Resources;
import com.mivarix.oge.resources.models.Model;

import java.io.IOException;
import java.io.InputStream;

/**
 * Adds the textures, then the models (whose usemtl names those textures), then the drawers of a
 * Resources XML to the OGEContext's Resources. Drawers are made from their class and initialised.
 */
public class ResourcesReader extends AssetsReader {

	public ResourcesReader(final Context context, final OGEContext ogeContext) {
		super(context, ogeContext, ResourcesConf.class);
	}

	@Override
	public void read(final InputStream inputStream) {
		final ResourcesConf conf = (ResourcesConf) xstream.fromXML(inputStream);
		final Resources resources = ogeContext.getResources();
		try {
			for(final ResourcesConf.FileConf texture : conf.textures) {
				// try-with-resources closes each asset stream even when loading throws.
				try (InputStream in = open(texture.file)) {
					resources.loadTexture(texture.name, in);
				}
			}
			for(final ResourcesConf.FileConf model : conf.models) {
				try (InputStream in = open(model.file)) {
					resources.addModel(model.name, Model.fromObj(in, resources));
				}
			}
		} catch (IOException e) {
			// Any I/O failure while loading becomes an IllegalArgumentException carrying only the
			// message, without the cause.
			throw new IllegalArgumentException(e.getMessage());
		}
		for(final ResourcesConf.DrawerConf drawerConf : conf.drawers) {
			final IDrawer drawer;
			try {
				// className is used exactly as written, with no default package, and needs a
				// public no-argument constructor. Any failure here is reported as Unknown Drawer,
				// including a class that is not an IDrawer, because the cast is inside the try.
				drawer = (IDrawer) Class.forName(drawerConf.className).getConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException("Unknown Drawer: " + drawerConf.className);
			}
			// init runs before addDrawer, so a drawer whose init throws is never registered.
			drawer.init(context, ogeContext, drawerConf.params);
			resources.addDrawer(drawerConf.name, drawer);
		}
	}
}
