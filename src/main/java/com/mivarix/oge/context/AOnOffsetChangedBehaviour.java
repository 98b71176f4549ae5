package com.mivarix.oge.context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;

/**
 * A behaviour that follows the home screen's offsets, as WallpaperService.Engine reports them.
 */
public abstract class AOnOffsetChangedBehaviour {

	private final Parameters params;

	public AOnOffsetChangedBehaviour(final Parameters params) {
		this.params = params;
	}

	public Parameters getParams() {
		return params;
	}

	public abstract void onOffsetsChanged(OGEContext context, float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);
}
