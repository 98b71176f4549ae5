/*
 * Keeps generators in the order they were added. On each dt it hands every one of them the
 * millisecond step and the single context given at construction.
 */
package com.mivarix.oge.randomobjects;

import com.mivarix.oge.OGEContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the scene's random-object generators on every OGEContext.dt call.
 */
public class RandomObjectsManager {

	private final OGEContext context;
	private final List<RandomObjectsGenerator> generators = new ArrayList<RandomObjectsGenerator>();

	public RandomObjectsManager(final OGEContext context) {
		this.context = context;
	}

	public void add(final RandomObjectsGenerator generator) {
		generators.add(generator);
	}

	public void dt(final int dtMS, final float dtS) {
		for(final RandomObjectsGenerator generator : generators) {
			generator.dt(context, dtMS);
		}
	}
}
