/*
 * Makes an object's scaling swing back and forth between ScalingFrom and ScalingTo over a period
 * in milliseconds. Each instance keeps its own clock, which starts at StartTime, so objects can be
 * set to different phases. Each tick it replaces the object's scaling, so any earlier scaling
 * value is lost.
 */
package com.mivarix.oge.objects.behaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.utils.Parameters;

/**
 * Change scaling behaviour
 */
public class Scaling extends ASceneObjectBehaviour {

	public static final String ATTR_SCALING_FROM = "ScalingFrom";
	
	public static final String ATTR_SCALING_TO = "ScalingTo";
	
	public static final String ATTR_SCALING_PERIOD = "Period";
	
	public static final String ATTR_START_TIME = "StartTime";

	protected float[] scalingFrom = new float[]{1,1,1};
	
	protected float[] scalingTo = new float[]{1,1,1};
	
	protected int period = 1000;
	
	protected long lifeTime = 0;
		
	public Scaling(Parameters params, OGEContext context) {
		super(params, context);
		//Initialize scaling range, period and start time
		scalingFrom = params.getFloatArray(Scaling.ATTR_SCALING_FROM, scalingFrom);
		scalingTo = params.getFloatArray(Scaling.ATTR_SCALING_TO, scalingTo);
		period = params.getInt(Scaling.ATTR_SCALING_PERIOD, period);
		lifeTime = params.getInt(Scaling.ATTR_START_TIME, 0);
	}
	
	@Override
	public boolean dt(SceneObject object, long currentTime, int dtMS, float dtS) {
		lifeTime+=dtMS;
		// k = (1 - sin(2π·t/period))/2 stays between 0 and 1: t 0 gives 0.5, a quarter period
		// gives 0, and three quarters gives 1. period must not be 0, or the modulo throws.
		float k = (float) (1-Math.sin((float)(lifeTime%period)/period*Math.PI*2))/2f;
		float[] scale = new float[3];
		for(int i=0;i<scale.length;i++)
			scale[i] = scalingFrom[i] + k*(scalingTo[i]-scalingFrom[i]); 
		object.setScaling(scale);
		return false;
	}
	
	@Override
	public ASceneObjectBehaviour getNewInstance() {
		// The copy restarts its clock at StartTime rather than at this instance's current time.
		return new Scaling(getParams(), getContext());
	}

}
