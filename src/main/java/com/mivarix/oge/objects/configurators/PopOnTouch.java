package com.mivarix.oge.objects.configurators;

import android.view.MotionEvent;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.AObjectConfigurator;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.utils.Parameters;

/**
 * Makes each clone touchable: a touch whose ray passes within the object's size (the larger of x
 * and y) of its position, in front of the eye, queues the object for removal.
 */
public class PopOnTouch extends AObjectConfigurator {

	private static final SceneObject.ITouchDetector DETECTOR = new SceneObject.ITouchDetector() {
		@Override
		public boolean touched(final OGEContext context, final SceneObject item, final MotionEvent event,
				final float[] touchPoint, final float[] direction) {
			final float[] p = item.getPosition();
			final float[] toItem = {p[0] - touchPoint[0], p[1] - touchPoint[1], p[2] - touchPoint[2]};
			final float along = toItem[0] * direction[0] + toItem[1] * direction[1] + toItem[2] * direction[2];
			if(along <= 0) return false;
			final float lengthSquared = direction[0] * direction[0] + direction[1] * direction[1] + direction[2] * direction[2];
			final float toItemSquared = toItem[0] * toItem[0] + toItem[1] * toItem[1] + toItem[2] * toItem[2];
			// squared distance of the item from the ray
			final float distanceSquared = toItemSquared - along * along / lengthSquared;
			final float reach = Math.max(item.getSize()[0], item.getSize()[1]);
			return distanceSquared <= reach * reach;
		}
	};

	private static final SceneObject.IOnTouchListener POP = new SceneObject.IOnTouchListener() {
		@Override
		public void onTouch(final MotionEvent event, final SceneObject sender, final OGEContext context,
				final float[] touchPoint, final float[] direction) {
			context.getObjects().addToRemoveStack(sender);
		}
	};

	public PopOnTouch(final Parameters params, final OGEContext context) {
		super(params, context);
	}

	@Override
	public void configure(final SceneObject object) {
		object.setTouchable(true);
		object.setTouchDetector(DETECTOR);
		object.setOnTouchListener(POP);
	}
}
