package com.mivarix.oge.context;

import android.view.MotionEvent;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;

/**
 * A behaviour that OGEContext.onTouch calls with the eye's position and the touch ray's direction.
 */
public abstract class AOnTouchBehaviour {

	private final Parameters params;

	public AOnTouchBehaviour(final Parameters params) {
		this.params = params;
	}

	public Parameters getParams() {
		return params;
	}

	public abstract void onTouch(MotionEvent event, OGEContext context, float[] eyePosition, float[] direction);
}
