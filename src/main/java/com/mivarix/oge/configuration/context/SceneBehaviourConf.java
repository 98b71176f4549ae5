package com.mivarix.oge.configuration.context;

import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * One SceneBehaviour element: the class name (short names are looked up in the default package) and its
 * parameters.
 */
@XStreamAlias("SceneBehaviour")
public class SceneBehaviourConf {

	@XStreamAsAttribute
	public String name;

	@XStreamAlias("Params")
	public Parameters params = new Parameters();
}
