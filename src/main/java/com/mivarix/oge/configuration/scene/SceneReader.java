/*
 * Builds scene objects and sprites from a Scene asset and adds them to the context. Plain objects
 * come first, then sprites, then one RandomObjectsGenerator per RandomObjects element, each
 * wrapping a prototype built the same way. toObject resolves the model, texture and drawer by
 * name, copies only the vector fields that are present, and creates behaviours and configurators
 * by reflection through newInstance.
 */
package com.mivarix.oge.configuration.scene;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.configuration.AssetsReader;
import com.mivarix.oge.objects.AObjectConfigurator;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.objects.IDrawer;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.objects.sprite.Sprite;
import com.mivarix.oge.randomobjects.RandomObjectsGenerator;
import com.mivarix.oge.resources.Resources;
import com.mivarix.oge.utils.Parameters;

import java.io.InputStream;

/**
 * Adds the objects, sprites and random-object generators of a Scene XML to an OGEContext. Models,
 * textures and drawers are looked up by name in its Resources, so they are read first. A sprite
 * without a drawer gets the default sprite drawer.
 */
public class SceneReader extends AssetsReader {

	public SceneReader(final Context context, final OGEContext ogeContext) {
		super(context, ogeContext, SceneConf.class);
	}

	@Override
	public void read(final InputStream inputStream) {
		final SceneConf conf = (SceneConf) xstream.fromXML(inputStream);
		// Objects are added before sprites. Since SceneObjects keeps equal z-indices in the order
		// added, an object draws before a sprite with the same index.
		for(final SceneConf.ObjectConf objectConf : conf.objects) {
			ogeContext.getObjects().add(toObject(objectConf, false));
		}
		for(final SceneConf.ObjectConf spriteConf : conf.sprites) {
			ogeContext.getObjects().add(toObject(spriteConf, true));
		}
		for(final SceneConf.RandomObjectsConf generator : conf.randomObjects) {
			// When both a Sprite and an Object are given, the sprite prototype is used.
			final SceneObject prototype = generator.sprite != null
					? toObject(generator.sprite, true) : toObject(generator.object, false);
			// The prototype itself is never added to the objects list; only the generator holds
			// it.
			ogeContext.getRandomObjects().add(new RandomObjectsGenerator(prototype,
					Parameters.parseFloatArray(generator.areaFrom), Parameters.parseFloatArray(generator.areaTo),
					generator.period, generator.maxCount));
		}
	}

	private SceneObject toObject(final SceneConf.ObjectConf conf, final boolean sprite) {
		final Resources resources = ogeContext.getResources();
		final SceneObject object;
		if(sprite) {
			object = new Sprite(conf.id, ogeContext, resources.getTexture(conf.texture));
		} else {
			object = new SceneObject(conf.id, ogeContext);
			object.setModel(resources.getModel(conf.model));
			// The model is checked right away, so an unknown model name fails before the drawer is
			// looked up.
			if(object.getModel() == null) throw new IllegalArgumentException("Unknown model: " + conf.model);
		}
		// The default sprite drawer is used only for a sprite with no drawer attribute. A plain
		// object without one is looked up as getDrawer(null), and the next line rejects it if that
		// gives null.
		final IDrawer drawer = conf.drawer == null && sprite
				? resources.getDefaultDrawer(Resources.EDefaultDrawers.SPRITE) : resources.getDrawer(conf.drawer);
		if(drawer == null) throw new IllegalArgumentException("Unknown drawer: " + conf.drawer);
		object.setModelDrawer(drawer);

		// Vector elements left out of the XML keep whatever the SceneObject or Sprite constructor
		// set.
		if(conf.position != null) object.setPosition(Parameters.parseFloatArray(conf.position));
		if(conf.size != null) object.setSize(Parameters.parseFloatArray(conf.size));
		if(conf.scaling != null) object.setScaling(Parameters.parseFloatArray(conf.scaling));
		if(conf.rotation != null) object.setRotation(Parameters.parseFloatArray(conf.rotation));
		if(conf.rotationCenter != null) object.setRotationCenter(Parameters.parseFloatArray(conf.rotationCenter));
		if(conf.speed != null) object.setSpeed(Parameters.parseFloatArray(conf.speed));
		// These three are always set, so when the elements are left out the ObjectConf defaults
		// apply (1, 0 and 0), replacing the object's own values.
		object.setWeight(conf.weight);
		object.setAirResistance(conf.airResistance);
		object.setZIndex(conf.zIndex);

		for(final SceneConf.ClassConf behaviour : conf.behaviours) {
			// A class of the wrong type passes newInstance and then fails on this cast with
			// ClassCastException.
			object.getBehaviours().add((ASceneObjectBehaviour) newInstance(
					"com.mivarix.oge.objects.behaviours.", behaviour));
		}
		for(final SceneConf.ClassConf configurator : conf.configurators) {
			object.getConfigurators().add((AObjectConfigurator) newInstance(
					"com.mivarix.oge.objects.configurators.", configurator));
		}
		return object;
	}

	/**
	 * Names without a package are looked up in the default package; the class needs a public
	 * constructor taking Parameters and OGEContext.
	 */
	private Object newInstance(final String defaultPackage, final SceneConf.ClassConf conf) {
		// Any dot counts as a package. For example, Foo becomes
		// com.mivarix.oge.objects.behaviours.Foo, while a.Foo is used unchanged.
		final String className = (conf.name.contains(".") ? "" : defaultPackage) + conf.name;
		try {
			// Every reflection failure, including a missing constructor or one that throws, is
			// reported as Unknown class, and the cause is dropped.
			return Class.forName(className).getConstructor(Parameters.class, OGEContext.class)
					.newInstance(conf.params, ogeContext);
		} catch (Exception e) {
			throw new IllegalArgumentException("Unknown class: " + className);
		}
	}
}
