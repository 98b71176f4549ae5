package com.mivarix.oge.context.ontouchbehaviours;

import android.view.MotionEvent;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.context.GravityPoint;
import com.mivarix.oge.utils.Parameters;

import java.util.List;

/**
 * While a finger is down, holds an enabled gravity point where the touch ray meets the plane
 * z = PlaneZ; lifting the finger disables it. Force, MaxForce, DistanceMultiplayer and Type
 * (LINEAR or QUADRATIC) set up the point; a negative force pulls objects to the finger.
 */
public class GravityTouch extends AOnTouchBehaviour {

	private final float planeZ;
	private final GravityPoint gravityPoint;

	public GravityTouch(final Parameters params) {
		super(params);
		planeZ = params.getFloat("PlaneZ", 0);
		final String type = params.getString("Type");
		gravityPoint = new GravityPoint(
				type == null ? GravityPoint.EGravityPointType.QUADRATIC : GravityPoint.EGravityPointType.valueOf(type),
				params.getFloat("Force", -1),
				params.getFloat("DistanceMultiplayer", 1),
				params.getFloat("MaxForce", -5));
		gravityPoint.setEnabled(false);
	}

	@Override
	public void onTouch(final MotionEvent event, final OGEContext context, final float[] eyePosition,
			final float[] direction) {
		final List<GravityPoint> points = context.getWorld().getGravityPoints();
		if(!points.contains(gravityPoint)) points.add(gravityPoint);
		final int action = event.getActionMasked();
		if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || direction[2] == 0) {
			gravityPoint.setEnabled(false);
			return;
		}
		final float t = (planeZ - eyePosition[2]) / direction[2];
		gravityPoint.setPoint(new float[] {
				eyePosition[0] + direction[0] * t,
				eyePosition[1] + direction[1] * t,
				planeZ});
		gravityPoint.setEnabled(true);
	}
}
