package com.mivarix.oge.configuration.trajectories;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the named point lists of a Trajectories XML in the OGEContext's Resources.
 */
public class TrajectoriesReader {

	private final Context context;
	private final OGEContext ogeContext;
	private final XStream xstream;

	public TrajectoriesReader(final Context context, final OGEContext ogeContext) {
		this.context = context;
		this.ogeContext = ogeContext;
		xstream = new XStream(new PureJavaReflectionProvider());
		xstream.processAnnotations(TrajectoriesConf.class);
	}

	public void readFromAssets(final String assetFile) {
		try {
			read(context.getAssets().open(assetFile));
		} catch (IOException e) {
			throw new IllegalArgumentException(
					"Assets file: " + assetFile + " don't exist");
		}
	}

	public void read(final InputStream inputStream) {
		final TrajectoriesConf conf = (TrajectoriesConf) xstream.fromXML(inputStream);
		for(final TrajectoriesConf.TrajectoryConf trajectory : conf.trajectories) {
			final List<float[]> points = new ArrayList<float[]>();
			for(final String point : trajectory.points) {
				points.add(Parameters.parseFloatArray(point));
			}
			ogeContext.getResources().addTrajectory(trajectory.name, points);
		}
	}
}
