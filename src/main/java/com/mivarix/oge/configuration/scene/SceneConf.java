package com.mivarix.oge.configuration.scene;

import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * XML mapping for a Scene asset: Object elements (a model), Sprite elements (a texture) and
 * RandomObjects generators. Vectors are comma-separated floats; elements left out keep the
 * object's defaults.
 */
@XStreamAlias("Scene")
public class SceneConf {

	@XStreamImplicit(itemFieldName = "Object")
	public List<ObjectConf> objects = new ArrayList<ObjectConf>();

	@XStreamImplicit(itemFieldName = "Sprite")
	public List<ObjectConf> sprites = new ArrayList<ObjectConf>();

	@XStreamImplicit(itemFieldName = "RandomObjects")
	public List<RandomObjectsConf> randomObjects = new ArrayList<RandomObjectsConf>();

	public static class ObjectConf {
		@XStreamAsAttribute
		public String id;

		@XStreamAsAttribute
		public String model;

		@XStreamAsAttribute
		public String texture;

		@XStreamAsAttribute
		public String drawer;

		@XStreamAlias("Position")
		public String position;

		@XStreamAlias("Size")
		public String size;

		@XStreamAlias("Scaling")
		public String scaling;

		@XStreamAlias("Rotation")
		public String rotation;

		@XStreamAlias("RotationCenter")
		public String rotationCenter;

		@XStreamAlias("Speed")
		public String speed;

		@XStreamAlias("Weight")
		public float weight = 1;

		@XStreamAlias("AirResistance")
		public float airResistance = 0;

		@XStreamAlias("ZIndex")
		public int zIndex = 0;

		@XStreamImplicit(itemFieldName = "Behaviour")
		public List<ClassConf> behaviours = new ArrayList<ClassConf>();

		@XStreamImplicit(itemFieldName = "Configurator")
		public List<ClassConf> configurators = new ArrayList<ClassConf>();
	}

	/**
	 * A behaviour or configurator: its class name and Params.
	 */
	public static class ClassConf {
		@XStreamAsAttribute
		public String name;

		@XStreamAlias("Params")
		public Parameters params = new Parameters();
	}

	/**
	 * A generator of clones of its Object or Sprite prototype.
	 */
	public static class RandomObjectsConf {
		@XStreamAsAttribute
		public int period = 1000;

		@XStreamAsAttribute
		public int maxCount = 10;

		@XStreamAlias("AreaFrom")
		public String areaFrom = "0, 0, 0";

		@XStreamAlias("AreaTo")
		public String areaTo = "0, 0, 0";

		@XStreamAlias("Object")
		public ObjectConf object;

		@XStreamAlias("Sprite")
		public ObjectConf sprite;
	}
}
