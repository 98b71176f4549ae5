/*
 * Holds the Param entries that XStream reads from a Params element and looks values up by name.
 * The typed getters fall back to the default only when the name is absent. A value that is present
 * but malformed throws NumberFormatException from the parse instead of falling back.
 */
package com.mivarix.oge.utils;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * Named values read from XML, one Param element each:
 * &lt;Params&gt;&lt;Param name="Period" value="1000"/&gt;&lt;/Params&gt;.
 */
public class Parameters {

	@XStreamImplicit(itemFieldName = "Param")
	private List<Param> params = new ArrayList<Param>();

	@XStreamAlias("Param")
	public static class Param {
		@XStreamAsAttribute
		public String name;

		@XStreamAsAttribute
		public String value;
	}

	/**
	 * The value of the first Param with this name, or null.
	 */
	public String getString(final String name) {
		for(final Param param : params) {
			// Names must match exactly, including case, and when a name appears twice the first
			// entry wins; a null name throws here.
			if(name.equals(param.name)) return param.value;
		}
		return null;
	}

	public int getInt(final String name, final int defaultValue) {
		final String value = getString(name);
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	public float getFloat(final String name, final float defaultValue) {
		final String value = getString(name);
		return value == null ? defaultValue : Float.parseFloat(value.trim());
	}

	public float[] getFloatArray(final String name, final float[] defaultValue) {
		final String value = getString(name);
		return value == null ? defaultValue : parseFloatArray(value);
	}

	/**
	 * "1, 2, 3" gives {1, 2, 3}; blanks around each number are trimmed.
	 */
	public static float[] parseFloatArray(final String value) {
		// split drops trailing empty parts, so "1,2," gives {1, 2}.
		final String[] parts = value.split(",");
		final float[] result = new float[parts.length];
		for(int i = 0; i < parts.length; i++) {
			result[i] = Float.parseFloat(parts[i].trim());
		}
		return result;
	}
}
