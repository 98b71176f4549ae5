package com.mivarix.oge.objects.behaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.utils.Parameters;

/**
 * Behaviour that simulates the resistance of a substance
 */
public class AirResistance extends ASceneObjectBehaviour {

	public AirResistance(Parameters params, OGEContext context) {
		super(params, context);
	}

	/**
	 * Drag opposes velocity relative to the wind. Its size is airResistance * |v|^2 * density *
	 * dtS / |weight|. Zero weight takes the object to wind speed.
	 */
	@Override
	public boolean dt(SceneObject obj, long currentTime, int dtMS, float dtS) {
		//Air resistance
		float[] windSpeed = obj.getScene().getWorld().getWind();
		float[] speed = obj.getSpeed();
		//Calculate speed relative to Air
		float[] pointSpeed = new float[]{speed[0]-windSpeed[0], speed[1]-windSpeed[1], speed[2]-windSpeed[2]};
		float squaredSpeed = pointSpeed[0]*pointSpeed[0]+pointSpeed[1]*pointSpeed[1]+pointSpeed[2]*pointSpeed[2];
		// s is also the divisor below, so the zero check also prevents division by zero.
		float s = (float)Math.sqrt(squaredSpeed);
		//No relative movement, no resistance
		if (s == 0)
			return false;
		//F = -k*ro*S*V^2
		// A weightless object is carried along with the air: f = s leaves it at wind speed.
		float f = obj.getWeightAbs()==0 ? s : obj.getAirResistance() * squaredSpeed*context.getWorld().getDensity()*dtS/obj.getWeightAbs();
		// Subtracts f along the unit relative velocity. For example, relative (3,4,0) gives s=5
		// and direction (0.6,0.8,0).
		obj.setSpeed(new float[]{
				speed[0]-f*pointSpeed[0]/s,
				speed[1]-f*pointSpeed[1]/s,
				speed[2]-f*pointSpeed[2]/s
		});
		return false;
	}

	@Override
	public ASceneObjectBehaviour getNewInstance() {
		return new AirResistance(getParams(), getContext());
	}

}
