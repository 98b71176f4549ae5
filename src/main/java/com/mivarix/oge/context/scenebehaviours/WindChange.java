package com.mivarix.oge.context.scenebehaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.ASceneBehaviour;
import com.mivarix.oge.utils.Parameters;

/**
 * Swings the world's wind along x from -Amplitude to Amplitude and back once every Period
 * milliseconds; y and z stay as they are.
 */
public class WindChange extends ASceneBehaviour {

	private final float amplitude;
	private final int period;

	public WindChange(final Parameters params) {
		super(params);
		amplitude = params.getFloat("Amplitude", 1);
		period = params.getInt("Period", 20000);
	}

	@Override
	public void dt(final OGEContext context, final long tMS, final int dtMS, final float dtS) {
		final float[] wind = context.getWorld().getWind();
		context.getWorld().setWind(new float[] {
				amplitude * (float) Math.sin(2 * Math.PI * (tMS % period) / period), wind[1], wind[2]});
	}
}
