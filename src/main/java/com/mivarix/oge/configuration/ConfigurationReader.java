/*
 * Gathers the four XML readers. Each is built with the Android context and the same OGEContext, so
 * every configuration file read from assets is applied to that one OGEContext. Each read method
 * hands one asset path to one reader. readResourcesScenePair loads a resources file and then a
 * scene file, both named from a shared prefix.
 */
package com.mivarix.oge.configuration;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.configuration.context.ContextReader;
import com.mivarix.oge.configuration.resources.ResourcesReader;
import com.mivarix.oge.configuration.scene.SceneReader;
import com.mivarix.oge.configuration.trajectories.TrajectoriesReader;

public class ConfigurationReader {

	private final ResourcesReader resourcesReader;
	private final ContextReader contextReader;
	private final SceneReader sceneReader;
	private final TrajectoriesReader trajectoriesReader;

	public ConfigurationReader(final OGEContext ogeContext) {
		resourcesReader = new ResourcesReader(ogeContext.getContext(), ogeContext);
		contextReader = new ContextReader(ogeContext.getContext(), ogeContext);
		sceneReader = new SceneReader(ogeContext.getContext(), ogeContext);
		trajectoriesReader = new TrajectoriesReader(ogeContext.getContext(), ogeContext);
	}

	public void readResourcesConfigurationFromAssets(final String assetFile) {
		resourcesReader.readFromAssets(assetFile);
	}
	
	public void readContextConfigurationFromAssets(final String assetFile) {
		contextReader.readFromAssets(assetFile);
	}
	
	public void readSceneConfigurationFromAssets(final String assetFile) {
		sceneReader.readFromAssets(assetFile);
	}
	
	public void readTrajectoriesConfigurationFromAssets(final String assetFile) {
		trajectoriesReader.readFromAssets(assetFile);
	}
	
	/**
	 * With no directory, both files are looked up at the root of assets.
	 */
	public void readResourcesScenePair(final String xmlFileNamePrefix) {
		readResourcesScenePair("", xmlFileNamePrefix);
	}

	/**
	 * For directory "levels/" and prefix "intro", this reads levels/intro_res.xml and then
	 * levels/intro_scn.xml, so resources are loaded before the scene; the directory needs its own
	 * trailing slash.
	 */
	public void readResourcesScenePair(final String xmlDirPath, final String xmlFileNamePrefix) {
		readResourcesConfigurationFromAssets(xmlDirPath + xmlFileNamePrefix + "_res.xml");
		readSceneConfigurationFromAssets(xmlDirPath + xmlFileNamePrefix + "_scn.xml");
	}
}
