package com.mivarix.oge.utils;

import android.content.Context;

/**
 * Held by OGEContext for the screen's metrics.
 */
public class SizeConverter {

	private final Context context;

	public SizeConverter(final Context context) {
		this.context = context;
	}
}
