package com.mivarix.oge.configuration.resources;

import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * XML mapping for a Resources asset: Texture and Model elements name an asset file, Drawer
 * elements a drawer class with its Params.
 */
@XStreamAlias("Resources")
public class ResourcesConf {

	@XStreamImplicit(itemFieldName = "Texture")
	public List<FileConf> textures = new ArrayList<FileConf>();

	@XStreamImplicit(itemFieldName = "Model")
	public List<FileConf> models = new ArrayList<FileConf>();

	@XStreamImplicit(itemFieldName = "Drawer")
	public List<DrawerConf> drawers = new ArrayList<DrawerConf>();

	public static class FileConf {
		@XStreamAsAttribute
		public String name;

		@XStreamAsAttribute
		public String file;
	}

	public static class DrawerConf {
		@XStreamAsAttribute
		public String name;

		@XStreamAsAttribute
		public String className;

		@XStreamAlias("Params")
		public Parameters params = new Parameters();
	}
}
