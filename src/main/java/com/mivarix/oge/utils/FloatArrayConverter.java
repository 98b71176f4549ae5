package com.mivarix.oge.utils;

import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;

/**
 * Reads a float[] field from one text value, "0, -9.8, 0", the way the Conf classes keep their
 * vectors.
 */
public class FloatArrayConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(@SuppressWarnings("rawtypes") final Class type) {
		return float[].class.equals(type);
	}

	@Override
	public Object fromString(final String str) {
		return Parameters.parseFloatArray(str);
	}
}
