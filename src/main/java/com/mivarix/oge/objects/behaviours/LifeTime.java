/*
 * Removes an object once its accumulated lifetime reaches a limit in milliseconds, fixed when the
 * behaviour is built. The limit is either exact or drawn at random between two bounds. When it is
 * reached, dt puts the object on the scene's remove stack and returns true, which stops the
 * object's later behaviours for that tick.
 */
package com.mivarix.oge.objects.behaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.utils.Parameters;

/**
 * Life Time behaviour
 * Removes the object with 'lifeTime' countdown
 * lifeTime - specifies fixed time in milliseconds
 * lifeTimeTo - specifies Random (from lifeTime till lifeTimeTo) time in milliseconds
 */
public class LifeTime extends ASceneObjectBehaviour {
	
	public static final String ATTR_LIFE_TIME = "LifeTime";
	public static final String ATTR_LIFE_TIME_TO = "LifeTimeTo";

	private long lifeTime;
	
	private long lifeTimeTo;
			
	public LifeTime(Parameters params, OGEContext context) {
		super(params, context);
		// Both attributes default to 0, and a limit of 0 removes the object on its first tick.
		init(params.getInt(ATTR_LIFE_TIME, 0), params.getInt(ATTR_LIFE_TIME_TO, 0));
	}
	
	public LifeTime(OGEContext context, long lifeTime, long lifeTimeTo) {
		super(null, context);
		init(lifeTime, lifeTimeTo);
	}
	
	/**
	 * For example, bounds 1000 and 3000 give a limit from 1000 up to, but not including, 3000;
	 * lifeTimeTo 0 keeps lifeTime exact.
	 */
	protected void init(long lifeTime, long lifeTimeTo){
		this.lifeTimeTo = lifeTimeTo;
		if (lifeTimeTo!=0)
			this.lifeTime = (long) (lifeTime + (lifeTimeTo-lifeTime)*Math.random());
		else
			this.lifeTime = lifeTime;
	}
	
	protected float[] pointAttrToFloatArray(String attr){
		String[] strs = attr.split(",");
		float[] res = new float[strs.length];
		for(int i=0; i<res.length;i++)
			res[i] = Float.parseFloat(strs[i].trim());
		return res;
	}

	@Override
	public boolean dt(SceneObject object, long currentTime, int dtMS, float dtS) {
		if (object.getLifeTime()>=lifeTime){
			object.getScene().getObjects().addToRemoveStack(object);
			return true;
		}
		return false;
	}

	@Override
	public ASceneObjectBehaviour getNewInstance() {
		// A copy without params uses this instance's already drawn limit as its lower bound.
		return getParams()!=null ? new LifeTime(getParams(), getContext()) : new LifeTime(getContext(), lifeTime, lifeTimeTo);
	}

}
