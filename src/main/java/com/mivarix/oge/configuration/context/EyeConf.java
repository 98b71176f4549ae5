/*
 * Holds the XML form of a camera and converts it into an Eye. Elements left out of the XML keep
 * these field initialisers.
 */
package com.mivarix.oge.configuration.context;

import com.mivarix.oge.context.Eye;
import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * XML mapping for an Eye, PortraitEye or LandscapeEye element. Vectors are comma-separated floats.
 */
public class EyeConf {

	@XStreamAlias("Position")
	public String position = "0, 0, 5";

	@XStreamAlias("LookAt")
	public String lookAt = "0, 0, 0";

	@XStreamAlias("Up")
	public String up = "0, 1, 0";

	@XStreamAlias("Near")
	public float near = 1;

	@XStreamAlias("Far")
	public float far = 100;

	/**
	 * The vector strings are turned into float arrays only here, not when the XML is read.
	 */
	public Eye toEye() {
		return new Eye(Parameters.parseFloatArray(position), Parameters.parseFloatArray(lookAt),
				Parameters.parseFloatArray(up), near, far);
	}
}
