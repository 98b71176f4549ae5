package com.mivarix.oge.objects;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;

/**
 * Sets up each new clone of a prototype (touch detector, listeners and the like, which
 * cloneBasicParams does not copy). Clones share their prototype's list of configurators.
 */
public abstract class AObjectConfigurator {

	private final Parameters params;

	protected final OGEContext context;

	public AObjectConfigurator(final Parameters params, final OGEContext context) {
		this.params = params;
		this.context = context;
	}

	public Parameters getParams() {
		return params;
	}

	public abstract void configure(SceneObject object);
}
