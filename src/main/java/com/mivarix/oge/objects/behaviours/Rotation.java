/*
 * Turns an object at a constant rate per axis, in units per second, added through addRotation each
 * tick. The rate is given directly or read from params, in which case it can be drawn at random
 * between Rotation and RotationTo.
 */
package com.mivarix.oge.objects.behaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.utils.Parameters;

import java.util.Random;

/**
 * Rotation behaviour
 */
public class Rotation extends ASceneObjectBehaviour {

	public static final String ATTR_ROTATION = "Rotation";
	public static final String ATTR_ROTATION_TO = "RotationTo";
	
	private float[] rotation;
	
	public Rotation(float[] rotation, OGEContext context) {
		super(null, context);
		setRotation(rotation);
	}
	
	public Rotation(Parameters params, OGEContext context) {
		super(params, context);
		//Initialize rotation speed
		float[] rotation = params.getFloatArray(Rotation.ATTR_ROTATION, new float[]{0,0,0});
		float[] rotationTo = params.getFloatArray(Rotation.ATTR_ROTATION_TO, null);
		if (rotationTo!=null){
			Random r = new Random();
			// Each axis draws its own random factor, so bounds 0 and 90 with factor 0.5 give a
			// rate of 45 on that axis.
			setRotation(new float[]{
					rotation[0]+(rotationTo[0]-rotation[0])*r.nextFloat(),
					rotation[1]+(rotationTo[1]-rotation[1])*r.nextFloat(),
					rotation[2]+(rotationTo[2]-rotation[2])*r.nextFloat()});
		}else
			setRotation(rotation);
	}

	@Override
	public boolean dt(SceneObject obj, long currentTime, int dtMS, float dtS) {
		// For example, a rate of 90 with dtS 0.02 adds 1.8 to the angle.
		obj.addRotation(new float[]{rotation[0]*dtS, rotation[1]*dtS, rotation[2]*dtS});
		return false;
	}

	public void setRotation(float[] rotation) {
		this.rotation = rotation;
	}

	@Override
	public ASceneObjectBehaviour getNewInstance() {
		// A copy built from params draws a new random rate, while a direct copy shares this rate
		// array.
		return getParams()!=null ? new Rotation(getParams(), getContext()) : new Rotation(rotation, getContext());
	}

}
