/*
 * Parses a Context XML stream with XStream into ContextConf and applies it to the OGEContext:
 * eyes, world, behaviours, lights and background colour. Behaviours are created by reflection from
 * configured class names through a constructor that takes Parameters, and they are appended to the
 * context's lists, so reading a file twice adds them twice. Sections left out keep the existing
 * context state, except the portrait and landscape eyes, which fall back to the current eye.
 */
package com.mivarix.oge.configuration.context;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnOffsetChangedBehaviour;
import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.context.ASceneBehaviour;
import com.mivarix.oge.context.Eye;
import com.mivarix.oge.context.GravityPoint;
import com.mivarix.oge.context.World;
import com.mivarix.oge.lights.Lights;
import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ContextReader {

	private final Context context;
	private final OGEContext ogeContext;
	private final XStream xstream;

	public ContextReader(final Context context, final OGEContext ogeContext) {
		this.context = context;
		this.ogeContext = ogeContext;
		// Runs the Conf classes' field initialisers, so their documented defaults hold.
		xstream = new XStream(new PureJavaReflectionProvider());
		// The @XStreamAlias names on these classes become element names the parser recognises.
		xstream.processAnnotations(new Class[]{
				ContextConf.class, 
				World.class, 
				Eye.class,
				Parameters.class,
				SceneBehaviourConf.class,
				OnTouchBehaviourConf.class,
				OnOffsetChangedBehaviourConf.class,
				LightsConf.class,
				GravityPoint.class});
	}
	
	public void readFromAssets(final String assetFile) {
		// The stream is closed after read. An IOException from opening or closing becomes an
		// IllegalArgumentException that names the file.
		try (InputStream inputStream = context.getAssets().open(assetFile)) {
			read(inputStream);
		} catch (IOException e) {
			throw new IllegalArgumentException(
					"Assets file: " + assetFile + " don't exist");
		}
	}

	public void read(final InputStream inputStream) {
		final ContextConf contextConf = 
				(ContextConf) xstream.fromXML(inputStream);
		
		// The main eye is applied first so the portrait and landscape fallbacks below can reuse
		// it.
		if(contextConf.eye != null) {
			ogeContext.setEye(contextConf.eye.toEye());
		}

		if(contextConf.portraitEye != null) {
			ogeContext.setPortraitEye(contextConf.portraitEye.toEye());
		} else {
			// Without PortraitEye, portrait shares the same Eye object as the current eye, whether
			// that eye came from this file or was already set.
			ogeContext.setPortraitEye(ogeContext.getEye());
		}
		
		if(contextConf.landscapeEye != null) {
			ogeContext.setLandscapeEye(contextConf.landscapeEye.toEye());
		} else {
			ogeContext.setLandscapeEye(ogeContext.getEye());
		}

		if(contextConf.world != null) {
			ogeContext.setWorld(contextConf.world);
		}
		
		// The three behaviour lists are appended to, not replaced.
		loadSceneBehaviours(contextConf.sceneBehaviours);
		
		loadOnOffsetChangedBehaviours(contextConf.onOffsetChangedBehaviours, 
				ogeContext.getOnOffsetChangedBehaviours());
		
		loadOnTouchBehaviours(contextConf.onTouchBehaviours, 
				ogeContext.getOnTouchBehaviours());

		applyLightsConf(contextConf.lights);
		
		// Set on every read, so a file without BackgroundColor resets the colour to ContextConf's
		// default text.
		ogeContext.setBgColor(Parameters.parseFloatArray(contextConf.backgroundColor));
	}
	
	private void loadOnOffsetChangedBehaviours(
			final List<OnOffsetChangedBehaviourConf> onOffsetChangedBehavioursConf,
			final List<AOnOffsetChangedBehaviour> onOffsetChangedBehaviours) {
		if(onOffsetChangedBehavioursConf != null) {
			for(final OnOffsetChangedBehaviourConf conf : onOffsetChangedBehavioursConf) {
				// names without a package are looked up in the default behaviours package
				final String className = 
						(conf.name.contains(".") ? "" : "com.mivarix.oge.context.onoffsetchangedbehaviours.") + conf.name;
				try {
					final Class<?> behaviourClass = Class.forName(className);
					onOffsetChangedBehaviours.add((AOnOffsetChangedBehaviour) behaviourClass
							.getConstructor(Parameters.class).newInstance(conf.params));
				} catch (Exception e) {
					e.printStackTrace();
					throw new IllegalArgumentException(
							"Unknown OnOffsetChanged Behaviour: " + className);
				}
			}
		}
	}
	
	private void loadOnTouchBehaviours(
			final List<OnTouchBehaviourConf> onTouchBehavioursConf,
			final List<AOnTouchBehaviour> onTouchBehaviours) {
		if(onTouchBehavioursConf != null) {
			for(final OnTouchBehaviourConf conf : onTouchBehavioursConf) {
				// "Ripple" would resolve to com.mivarix.oge.context.ontouchbehaviours.Ripple, while
				// "a.b.Ripple" is used as given.
				final String className = 
						(conf.name.contains(".") ? "" : "com.mivarix.oge.context.ontouchbehaviours.") + conf.name;
				try {
					final Class<?> behaviourClass = Class.forName(className);
					onTouchBehaviours.add((AOnTouchBehaviour) behaviourClass
							.getConstructor(Parameters.class).newInstance(conf.params));
				} catch (Exception e) {
					e.printStackTrace();
					throw new IllegalArgumentException(
							"Unknown OnTouch Behaviour: " + className);
				}
			}
		}
	}
	
	/**
	 * Unlike the other two loaders, this one adds straight to the context's scene behaviour list
	 * instead of taking the list as an argument.
	 */
	protected void loadSceneBehaviours(final List<SceneBehaviourConf> sceneBehaviours) {
		if(sceneBehaviours != null) {
			for(final SceneBehaviourConf conf : sceneBehaviours) {
				final String className = 
						(conf.name.contains(".") ? "" : "com.mivarix.oge.context.scenebehaviours.") + conf.name;
				try {
					final Class<?> sceneBehaviourClass = Class.forName(className);
					ogeContext.getSceneBehaviours().add((ASceneBehaviour) sceneBehaviourClass
							.getConstructor(Parameters.class).newInstance(conf.params));
				} catch (Exception e) {
					e.printStackTrace();
					throw new IllegalArgumentException(
							"Unknown SceneBehaviour: " + className);
				}
			}
		}
	}
	
	/**
	 * Only runs when a Lights element exists; the ambient, directional and point lights are then
	 * each set from their own parsed text fields.
	 */
	private void applyLightsConf(final LightsConf lightsConf) {
		if(lightsConf != null) {
			final Lights lights = ogeContext.getLights();
			
			lights.setAmbientColor(Parameters.parseFloatArray(lightsConf.ambientColor));
			
			lights.setDirectionalLight(
					Parameters.parseFloatArray(lightsConf.directionalLightDirection), 
					Parameters.parseFloatArray(lightsConf.directionalLightColor));

			lights.setPointLight(
					Parameters.parseFloatArray(lightsConf.pointLightPosition), 
					Parameters.parseFloatArray(lightsConf.pointLightColor));
		}
	}
}
