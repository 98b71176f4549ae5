package com.mivarix.oge.randomobjects;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.AObjectConfigurator;
import com.mivarix.oge.objects.SceneObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adds a clone of its prototype to the scene every period milliseconds, at a random place in the
 * box from areaFrom to areaTo, while fewer than maxCount of its clones are in the scene. Each
 * clone is set up by the prototype's configurators. The prototype itself is not in the scene.
 */
public class RandomObjectsGenerator {

	private final SceneObject prototype;
	private final float[] areaFrom;
	private final float[] areaTo;
	private final int period;
	private final int maxCount;
	private final List<SceneObject> clones = new ArrayList<SceneObject>();
	private long time = 0;
	private long created = 0;

	public RandomObjectsGenerator(final SceneObject prototype, final float[] areaFrom, final float[] areaTo,
			final int period, final int maxCount) {
		this.prototype = prototype;
		this.areaFrom = areaFrom;
		this.areaTo = areaTo;
		this.period = period;
		this.maxCount = maxCount;
	}

	public void dt(final OGEContext context, final int dtMS) {
		for(final Iterator<SceneObject> it = clones.iterator(); it.hasNext();) {
			final SceneObject clone = it.next();
			if(context.getObjects().get(clone.getId()) != clone) it.remove();
		}
		time += dtMS;
		while(time >= period) {
			time -= period;
			if(clones.size() < maxCount) addClone(context);
		}
	}

	private void addClone(final OGEContext context) {
		final SceneObject clone = prototype.getNewInstance(prototype.getId() + "_" + created++);
		final float[] position = new float[3];
		for(int i = 0; i < position.length; i++) {
			position[i] = areaFrom[i] + (areaTo[i] - areaFrom[i]) * context.getRandom().nextFloat();
		}
		clone.setPosition(position);
		for(final AObjectConfigurator configurator : prototype.getConfigurators()) {
			configurator.configure(clone);
		}
		clones.add(clone);
		context.getObjects().add(clone);
	}
}
