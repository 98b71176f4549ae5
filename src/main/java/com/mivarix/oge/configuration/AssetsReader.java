package com.mivarix.oge.configuration;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the readers that apply an XML asset to an OGEContext. The XStream runs the Conf
 * classes' field initialisers, so their defaults hold for elements left out.
 */
public abstract class AssetsReader {

	protected final Context context;
	protected final OGEContext ogeContext;
	protected final XStream xstream = new XStream(new PureJavaReflectionProvider());

	public AssetsReader(final Context context, final OGEContext ogeContext, final Class<?> confClass) {
		this.context = context;
		this.ogeContext = ogeContext;
		xstream.processAnnotations(confClass);
	}

	public void readFromAssets(final String assetFile) {
		try (InputStream inputStream = open(assetFile)) {
			read(inputStream);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Failure to open the asset is reported as a missing file.
	 */
	protected InputStream open(final String assetFile) {
		try {
			return context.getAssets().open(assetFile);
		} catch (IOException e) {
			throw new IllegalArgumentException(
					"Assets file: " + assetFile + " don't exist");
		}
	}

	public abstract void read(InputStream inputStream);
}
