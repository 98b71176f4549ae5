package com.mivarix.oge.configuration.context;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * XML mapping for the Lights element. Colours are four comma-separated floats, the direction and
 * position three.
 */
public class LightsConf {

	@XStreamAlias("AmbientColor")
	public String ambientColor = "1, 1, 1, 1";

	@XStreamAlias("DirectionalLightDirection")
	public String directionalLightDirection = "0, 0, -1";

	@XStreamAlias("DirectionalLightColor")
	public String directionalLightColor = "0, 0, 0, 1";

	@XStreamAlias("PointLightPosition")
	public String pointLightPosition = "0, 0, 0";

	@XStreamAlias("PointLightColor")
	public String pointLightColor = "0, 0, 0, 1";
}
