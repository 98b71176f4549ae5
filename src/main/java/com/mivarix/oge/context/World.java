package com.mivarix.oge.context;

import com.mivarix.oge.utils.FloatArrayConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * The World element of a Context asset: gravity and wind (units per second), the density of the
 * medium and the gravity points. Elements left out keep these defaults.
 */
@XStreamAlias("World")
public class World {

	@XStreamAlias("Gravity")
	@XStreamConverter(FloatArrayConverter.class)
	private float[] gravity = {0, -9.8f, 0};

	@XStreamAlias("Wind")
	@XStreamConverter(FloatArrayConverter.class)
	private float[] wind = {0, 0, 0};

	@XStreamAlias("Density")
	private float density = 1;

	@XStreamAlias("GravityPoints")
	private List<GravityPoint> gravityPoints = new ArrayList<GravityPoint>();

	public float[] getGravity() {
		return gravity;
	}

	public float[] getWind() {
		return wind;
	}

	public void setWind(final float[] wind) {
		this.wind = wind;
	}

	public float getDensity() {
		return density;
	}

	public List<GravityPoint> getGravityPoints() {
		return gravityPoints;
	}
}
