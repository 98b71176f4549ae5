package com.mivarix.oge.utils;

import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;

/**
 * Reads and writes a float[] field as one text value, "0, -9.8, 0", the way the Conf classes
 * keep their vectors.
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

	@Override
	public String toString(final Object obj) {
		final float[] values = (float[]) obj;
		final StringBuilder sb = new StringBuilder();
		for(int i = 0; i < values.length; i++) {
			sb.append(i == 0 ? "" : ", ").append(values[i]);
		}
		return sb.toString();
	}
}
