package com.mivarix.oge.objects;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;

/**
 * A behaviour of one scene object, run on each of its ticks. Every clone of the object gets its
 * own instance through getNewInstance.
 */
public abstract class ASceneObjectBehaviour {

	private final Parameters params;

	protected final OGEContext context;

	public ASceneObjectBehaviour(final Parameters params, final OGEContext context) {
		this.params = params;
		this.context = context;
	}

	public Parameters getParams() {
		return params;
	}

	public OGEContext getContext() {
		return context;
	}

	/**
	 * Returns true to skip the object's remaining behaviours for this tick.
	 */
	public abstract boolean dt(SceneObject obj, long currentTime, int dtMS, float dtS);

	public abstract ASceneObjectBehaviour getNewInstance();
}
