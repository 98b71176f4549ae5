/*
 * Moves an object along its speed each tick, changing the position array in place.
 */
package com.mivarix.oge.objects.behaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.utils.Parameters;

/**
 * Movement in the 3d scene simulation behaviour
 */
public class Move extends ASceneObjectBehaviour {

	public Move(Parameters params, OGEContext context) {
		super(params, context);
	}

	@Override
	public boolean dt(SceneObject obj, long currentTime, int dtMS, float dtS) {
		//Movement
		float[] p = obj.getPosition();
		float[] s = obj.getSpeed();
		// For example, speed 2 with dtS 0.5 moves 1 unit; this uses whatever speed earlier
		// behaviours left this tick.
		p[0]+=s[0]*dtS;
		p[1]+=s[1]*dtS;
		p[2]+=s[2]*dtS;
		obj.setPosition(p);
		return false;
	}

	@Override
	public ASceneObjectBehaviour getNewInstance() {
		return new Move(getParams(), getContext());
	}
}
