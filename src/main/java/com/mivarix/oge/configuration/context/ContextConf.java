/*
 * The XStream mapping of the Context XML root element. ContextReader copies each field into
 * OGEContext, and an element left out of the file stays null, except BackgroundColor, which keeps
 * its default text.
 */
package com.mivarix.oge.configuration.context;

import com.mivarix.oge.context.World;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("Context")
public class ContextConf {

	/**
	 * Comma-separated colour text that ContextReader parses into the background colour; this
	 * default is used when the element is absent.
	 */
	@XStreamAlias("BackgroundColor")
	public String backgroundColor = "0, 0, 0, 0";
	
	@XStreamAlias("Eye")
	public EyeConf eye;
	
	@XStreamAlias("PortraitEye")
	public EyeConf portraitEye;
	
	@XStreamAlias("LandscapeEye")
	public EyeConf landscapeEye;
	
	@XStreamAlias("World")
	public World world;
	
	@XStreamAlias("SceneBehaviours")
	public List<SceneBehaviourConf> sceneBehaviours;
	
	@XStreamAlias("OnTouchBehaviours")
	public List<OnTouchBehaviourConf> onTouchBehaviours;
	
	@XStreamAlias("OnOffsetChangedBehaviours")
	public List<OnOffsetChangedBehaviourConf> onOffsetChangedBehaviours;
	
	@XStreamAlias("Lights")
	public LightsConf lights;
}
