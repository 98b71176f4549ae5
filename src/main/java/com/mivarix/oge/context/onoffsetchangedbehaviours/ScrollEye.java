package com.mivarix.oge.context.onoffsetchangedbehaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnOffsetChangedBehaviour;
import com.mivarix.oge.context.Eye;
import com.mivarix.oge.utils.Parameters;

/**
 * Moves the eye sideways with the home screen: offset 0 puts it Distance / 2 to the left of its
 * position, 0.5 at it and 1 Distance / 2 to the right.
 */
public class ScrollEye extends AOnOffsetChangedBehaviour {

	private final float distance;

	public ScrollEye(final Parameters params) {
		super(params);
		distance = params.getFloat("Distance", 2);
	}

	@Override
	public void onOffsetsChanged(final OGEContext context, final float xOffset, final float yOffset,
			final float xOffsetStep, final float yOffsetStep, final int xPixelOffset, final int yPixelOffset) {
		final Eye eye = context.getEye();
		final float[] position = eye.getPosition();
		eye.setPositionCurrent(new float[] {
				position[0] + (xOffset - 0.5f) * distance, position[1], position[2]});
	}
}
