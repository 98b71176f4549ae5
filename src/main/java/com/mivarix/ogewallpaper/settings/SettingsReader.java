/*
 * Builds a SettingsManager from an XML asset. getConfiguredSM configures a fresh XStream for the
 * Settings root and for the classes passed earlier through setAdditionalClassesWithAnnotations,
 * parses the opened asset, and hands the parsed item list and the context to a new manager. The
 * extra classes must be set before getConfiguredSM is called, because their aliases are what let
 * XStream map an item element to a concrete OptionsListItem subclass.
 */
package com.mivarix.ogewallpaper.settings;

import android.content.Context;

import com.mivarix.ogewallpaper.settings.items.OptionsListItem;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a Settings asset: one element per item, named by the alias of the item's class. Item
 * classes join the reader with setAdditionalClassesWithAnnotations.
 */
public class SettingsReader {

	/**
	 * Empty until set, so by default XStream learns only the annotations of SettingsConf.
	 */
	private Class<?>[] additionalClasses = new Class<?>[0];

	@XStreamAlias("Settings")
	public static class SettingsConf {
		@XStreamImplicit
		public List<OptionsListItem> items = new ArrayList<OptionsListItem>();
	}

	public void setAdditionalClassesWithAnnotations(final Class<?>[] classes) {
		additionalClasses = classes;
	}

	public SettingsManager getConfiguredSM(final Context context, final String assetFile) throws IOException {
		final XStream xstream = new XStream(new PureJavaReflectionProvider());
		xstream.processAnnotations(SettingsConf.class);
		xstream.processAnnotations(additionalClasses);
		// try-with-resources closes the asset stream whether parsing returns or throws.
		try (InputStream in = context.getAssets().open(assetFile)) {
			final SettingsConf conf = (SettingsConf) xstream.fromXML(in);
			return new SettingsManager(context, conf.items);
		}
	}
}
