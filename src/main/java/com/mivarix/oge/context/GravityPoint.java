/*
 * Holds one gravity point, filled by XStream from the World element or built by GravityTouch.
 * Field initialisers serve as defaults for elements left out. The four-argument constructor leaves
 * point and enabled at their defaults, for the caller to set later.
 */
package com.mivarix.oge.context;

import com.mivarix.oge.utils.FloatArrayConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

/**
 * A point that pushes (positive force) or pulls (negative force) objects with the Gravity
 * behaviour. maxForce caps the force and has its sign.
 */
@XStreamAlias("GravityPoint")
public class GravityPoint {

	public static enum EGravityPointType {
		LINEAR, QUADRATIC
	}

	@XStreamAsAttribute
	private boolean enabled = true;

	@XStreamAlias("Point")
	@XStreamConverter(FloatArrayConverter.class)
	private float[] point = {0, 0, 0};

	@XStreamAsAttribute
	private EGravityPointType type = EGravityPointType.QUADRATIC;

	@XStreamAlias("Force")
	private float force = 1;

	/**
	 * The XML element keeps the spelling DistanceMultiplayer, and GravityTouch reads its parameter
	 * under the same spelling.
	 */
	@XStreamAlias("DistanceMultiplayer")
	private float distanceMultiplier = 1;

	/**
	 * The default cap of 10 matches the positive default force of 1. GravityTouch passes -5 with a
	 * force of -1, so the cap carries the force's sign.
	 */
	@XStreamAlias("MaxForce")
	private float maxForce = 10;

	public GravityPoint() {
	}

	public GravityPoint(final EGravityPointType type, final float force,
			final float distanceMultiplier, final float maxForce) {
		this.type = type;
		this.force = force;
		this.distanceMultiplier = distanceMultiplier;
		this.maxForce = maxForce;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * A disabled point stays in the World list; GravityTouch toggles this flag instead of removing
	 * its point.
	 */
	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public float[] getPoint() {
		return point;
	}

	/**
	 * Stores the given array itself, not a copy; GravityTouch passes a new array on each touch.
	 */
	public void setPoint(final float[] point) {
		this.point = point;
	}

	public EGravityPointType getType() {
		return type;
	}

	public float getForce() {
		return force;
	}

	public float getDistanceMultiplier() {
		return distanceMultiplier;
	}

	public float getMaxForce() {
		return maxForce;
	}
}
