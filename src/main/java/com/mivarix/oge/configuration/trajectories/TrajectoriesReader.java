/*
 * Turns each Trajectory element into a list of float arrays, one per Point in document order, and
 * stores it in Resources under the trajectory's name.
 */
package com.mivarix.oge.configuration.trajectories;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.configuration.AssetsReader;
import com.mivarix.oge.utils.Parameters;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the named point lists of a Trajectories XML in the OGEContext's Resources.
 */
public class TrajectoriesReader extends AssetsReader {

	public TrajectoriesReader(final Context context, final OGEContext ogeContext) {
		super(context, ogeContext, TrajectoriesConf.class);
	}

	@Override
	public void read(final InputStream inputStream) {
		final TrajectoriesConf conf = (TrajectoriesConf) xstream.fromXML(inputStream);
		for(final TrajectoriesConf.TrajectoryConf trajectory : conf.trajectories) {
			// A new list is made for each trajectory, so a Trajectory with no Point elements is
			// stored as an empty list.
			final List<float[]> points = new ArrayList<float[]>();
			for(final String point : trajectory.points) {
				points.add(Parameters.parseFloatArray(point));
			}
			ogeContext.getResources().addTrajectory(trajectory.name, points);
		}
	}
}
