package com.mivarix.oge.objects.behaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.utils.Parameters;

/**
 * Wind behaviour
 */
public class Wind extends ASceneObjectBehaviour {

	public Wind(Parameters params, OGEContext context) {
		super(params, context);
	}

	/**
	 * Pulls speed toward wind speed by the fraction density * dtS * airResistance / weight. For
	 * example, wind 5, speed 1 and fraction 0.1 give 1.4. The weight's magnitude is used, as in
	 * AirResistance, so objects with a negative weight drift with the wind too. Zero weight takes
	 * the object to wind speed at once.
	 */
	@Override
	public boolean dt(SceneObject obj, long currentTime, int dtMS, float dtS) {
		//Get direction and force of the wind
		float[] windSpeed = obj.getScene().getWorld().getWind();
		float[] speed = obj.getSpeed();
		//a = (Vw - Vp)/weight*airResistance
		float[] a = new float[3];
		for(int i=0;i<a.length;i++)
			a[i] = windSpeed[i]-speed[i];
		float mult = obj.getWeightAbs()==0 ? 1 : context.getWorld().getDensity()*dtS*obj.getAirResistance()/obj.getWeightAbs();
		obj.setSpeed(new float[]{
			speed[0]+a[0]*mult,
			speed[1]+a[1]*mult,
			speed[2]+a[2]*mult
		});
		return false;
	}

	@Override
	public ASceneObjectBehaviour getNewInstance() {
		return new Wind(getParams(), getContext());
	}

}
