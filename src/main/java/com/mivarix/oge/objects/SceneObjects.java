package com.mivarix.oge.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scene's objects, kept in z-index order (lowest drawn first; equal indices in the order
 * added). Objects queued by addToRemoveStack are removed once the tick is over.
 */
public class SceneObjects implements SceneObject.SceneObjectZIndexChangeListener {

	private final List<SceneObject> objects = new ArrayList<SceneObject>();
	private final Map<String, SceneObject> byId = new HashMap<String, SceneObject>();
	private final List<SceneObject> removeStack = new ArrayList<SceneObject>();

	public void add(final SceneObject object) {
		insertByZIndex(object, object.getZIndex());
		byId.put(object.getId(), object);
		object.setZIndexListener(this);
	}

	private void insertByZIndex(final SceneObject object, final int zIndex) {
		int i = objects.size();
		while(i > 0 && objects.get(i - 1).getZIndex() > zIndex) i--;
		objects.add(i, object);
	}

	public SceneObject get(final String id) {
		return byId.get(id);
	}

	/**
	 * All objects in drawing order.
	 */
	public List<SceneObject> getAll() {
		return Collections.unmodifiableList(objects);
	}

	public List<SceneObject> getTouchableObjects() {
		final List<SceneObject> touchable = new ArrayList<SceneObject>();
		for(final SceneObject object : objects) {
			if(object.isTouchable()) touchable.add(object);
		}
		return touchable;
	}

	public void addToRemoveStack(final SceneObject object) {
		removeStack.add(object);
	}

	public void dt(final long tMS, final int dtMS, final float dtS) {
		for(final SceneObject object : objects) {
			object.dt(tMS, dtMS, dtS);
		}
		for(final SceneObject object : removeStack) {
			objects.remove(object);
			if(byId.get(object.getId()) == object) byId.remove(object.getId());
			object.setZIndexListener(null);
		}
		removeStack.clear();
	}

	public void draw() {
		for(final SceneObject object : objects) {
			object.draw();
		}
	}

	/**
	 * Called before the object stores its new index, so it is placed by newZIndex.
	 */
	@Override
	public void onZIndexChange(final SceneObject sender, final int oldZIndex, final int newZIndex) {
		if(objects.remove(sender)) insertByZIndex(sender, newZIndex);
	}
}
