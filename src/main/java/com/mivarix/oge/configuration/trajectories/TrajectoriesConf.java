package com.mivarix.oge.configuration.trajectories;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * XML mapping for a Trajectories asset: named Trajectory elements, each a list of Point elements
 * of three comma-separated floats.
 */
@XStreamAlias("Trajectories")
public class TrajectoriesConf {

	@XStreamImplicit(itemFieldName = "Trajectory")
	public List<TrajectoryConf> trajectories = new ArrayList<TrajectoryConf>();

	public static class TrajectoryConf {
		@XStreamAsAttribute
		public String name;

		@XStreamImplicit(itemFieldName = "Point")
		public List<String> points = new ArrayList<String>();
	}
}
