package com.mivarix.oge.context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;

/**
 * A behaviour of the whole scene, run on every OGEContext.dt call before the objects.
 */
public abstract class ASceneBehaviour {

	private final Parameters params;

	public ASceneBehaviour(final Parameters params) {
		this.params = params;
	}

	public Parameters getParams() {
		return params;
	}

	public abstract void dt(OGEContext context, long tMS, int dtMS, float dtS);
}
