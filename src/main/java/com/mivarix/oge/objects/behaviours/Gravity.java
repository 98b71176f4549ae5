package com.mivarix.oge.objects.behaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.GravityPoint;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.utils.Parameters;

import java.util.List;

/**
 * Gravity simulation behaviour
 */
public class Gravity extends ASceneObjectBehaviour {

	public Gravity(Parameters params, OGEContext context) {
		super(params, context);
	}

	/**
	 * Only the sign of weight matters here: weight <= 0, including zero, makes world gravity act
	 * in reverse. Gravity points ignore weight entirely, and skip an object that sits exactly on them.
	 */
	@Override
	public boolean dt(SceneObject obj, long currentTime, int dtMS, float dtS) {		
		float[] gravity = obj.getScene().getWorld().getGravity();
		float[] speed = obj.getSpeed();
		float multiplier = 1f;
		if (obj.getWeight()<=0)
			multiplier = -1f;
		// For example, weight -2, gravity (0,-10,0) and dtS 0.1 change speed by (0,+1,0).
		float dtSignedToWeightS = dtS*multiplier;
		obj.setSpeed(new float[]{
				speed[0] + gravity[0]*dtSignedToWeightS,
				speed[1] + gravity[1]*dtSignedToWeightS,
				speed[2] + gravity[2]*dtSignedToWeightS
		});
		//Apply gravityPoints
		List<GravityPoint> gpoints = obj.getScene().getWorld().getGravityPoints();
		if (gpoints!=null && gpoints.size()>0){
			for(GravityPoint gpoint:gpoints){
				if (!gpoint.isEnabled()) continue;
				float[] gpointCoord = gpoint.getPoint();
				float[] objPos = obj.getPosition();
				float[] vecToGravityPoint = new float[]{
						-objPos[0]+gpointCoord[0],
						-objPos[1]+gpointCoord[1],
						-objPos[2]+gpointCoord[2]
						};
				float length = (float) Math.sqrt(
						vecToGravityPoint[0]*vecToGravityPoint[0]+
						vecToGravityPoint[1]*vecToGravityPoint[1]+
						vecToGravityPoint[2]*vecToGravityPoint[2]);
				// At the point itself there is no direction to push or pull along.
				if (length == 0) continue;
				float[] normVecToGravityPoint = new float[]{
						vecToGravityPoint[0]/length,
						vecToGravityPoint[1]/length,
						vecToGravityPoint[2]/length
				};
				// LINEAR force is constant at any distance. Otherwise force /
				// (distanceMultiplier*length)^2, so force 8 at multiplier 1 and length 2 gives 2.
				// Positive force is capped above at maxForce, negative force below it.
				float force;
				//Linear type or quadratic
				if (gpoint.getType()==GravityPoint.EGravityPointType.LINEAR)
					force = gpoint.getForce();
				else
					force = gpoint.getForce()/(float)Math.pow(gpoint.getDistanceMultiplier()*length,2);
				//Consider max force
				if ((force>0 && force>gpoint.getMaxForce()) ||
					(force<0 && force<gpoint.getMaxForce()))
					force = gpoint.getMaxForce();
				//Apply it
				speed = obj.getSpeed();
				// normVec points from the object to the point, so subtracting means a positive
				// force pushes away and a negative one pulls in. Speed is re-read because each
				// setSpeed replaces the array.
				obj.setSpeed(new float[]{
						speed[0] - normVecToGravityPoint[0]*force*dtS,
						speed[1] - normVecToGravityPoint[1]*force*dtS,
						speed[2] - normVecToGravityPoint[2]*force*dtS
				});
			}
		}
		return false;
	}

	@Override
	public ASceneObjectBehaviour getNewInstance() {
		return new Gravity(getParams(), getContext());
	}

}
