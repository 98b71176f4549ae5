/*
 * Unit tests of OGEContext fed from inline XML. A context read sets the eyes, world, one gravity
 * point and the three kinds of behaviour; a scene read adds sprites, each carrying one behaviour
 * under test, plus random clones. Reads follow the order context, resources, scene, so the sprites
 * can name the texture and use the world read before them. The tests then drive dt, surface
 * changes, touches and offsets and compare results with numbers worked by hand.
 */
package com.mivarix.oge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.opengl.Matrix;
import android.view.MotionEvent;


import com.mivarix.oge.configuration.context.ContextReader;
import com.mivarix.oge.configuration.resources.ResourcesReader;
import com.mivarix.oge.configuration.scene.SceneReader;
import com.mivarix.oge.context.GravityPoint;
import com.mivarix.oge.context.onoffsetchangedbehaviours.ScrollEye;
import com.mivarix.oge.context.ontouchbehaviours.GravityTouch;
import com.mivarix.oge.context.scenebehaviours.WindChange;
import com.mivarix.oge.objects.SceneObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	/**
	 * Its values feed the hand-worked numbers below: portrait eye at z 10 with near 2, landscape
	 * eye at z 20, gravity -2 on y, density 0.5, a linear point at x 5, wind swinging with
	 * amplitude 2 over 4000 ms, and eye scrolling over distance 4.
	 */
	private static final String CONTEXT = "<Context>"
			+ "<BackgroundColor>0.1, 0.2, 0.3, 1</BackgroundColor>"
			+ "<Eye><Position>0, 0, 10</Position><Near>2</Near><Far>40</Far></Eye>"
			+ "<LandscapeEye><Position>0, 0, 20</Position></LandscapeEye>"
			+ "<World><Gravity>0, -2, 0</Gravity><Wind>1, 0, 0</Wind><Density>0.5</Density><GravityPoints>"
			+ "<GravityPoint type=\"LINEAR\"><Point>5, 0, 0</Point><Force>-3</Force><MaxForce>-10</MaxForce></GravityPoint>"
			+ "</GravityPoints></World>"
			+ "<SceneBehaviours><SceneBehaviour name=\"WindChange\"><Params><Param name=\"Amplitude\" value=\"2\"/>"
			+ "<Param name=\"Period\" value=\"4000\"/></Params></SceneBehaviour></SceneBehaviours>"
			+ "<OnTouchBehaviours><OnTouchBehaviour name=\"GravityTouch\"/></OnTouchBehaviours>"
			+ "<OnOffsetChangedBehaviours><OnOffsetChangedBehaviour name=\"ScrollEye\"><Params>"
			+ "<Param name=\"Distance\" value=\"4\"/></Params></OnOffsetChangedBehaviour></OnOffsetChangedBehaviours>"
			+ "<Lights><AmbientColor>0.5, 0.5, 0.5, 1</AmbientColor></Lights>"
			+ "</Context>";

	private OGEContext oc;

	@Before
	public void setUp() {
		// A fresh context per test, so no read carries over.
		oc = new OGEContext(RuntimeEnvironment.getApplication());
	}

	private static ByteArrayInputStream xml(final String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	private void readContext(final String text) {
		new ContextReader(oc.getContext(), oc).read(xml(text));
	}

	/**
	 * Sprites of the shipped bubble texture, one per behaviour under test.
	 */
	private void readScene(final String objects) {
		// The texture is read before the scene because each sprite names it as t.
		new ResourcesReader(oc.getContext(), oc).read(xml(
				"<Resources><Texture name=\"t\" file=\"textures/bubble.png\"/></Resources>"));
		new SceneReader(oc.getContext(), oc).read(xml("<Scene>" + objects + "</Scene>"));
	}

	/**
	 * Builds one Sprite element with texture t around the given child elements.
	 */
	private static String sprite(final String id, final String body) {
		return "<Sprite id=\"" + id + "\" texture=\"t\">" + body + "</Sprite>";
	}

	@Test
	public void contextXmlSetsEyesWorldColourAndBehaviours() {
		readContext(CONTEXT);

		assertEquals(0.3f, oc.getBgColor()[2], 0);
		assertEquals(10, oc.getEye().getPosition()[2], 0);
		assertEquals(2, oc.getEye().getNear(), 0);
		assertSame(oc.getEye(), oc.getPortraitEye());
		assertEquals(20, oc.getLandscapeEye().getPosition()[2], 0);
		assertEquals(-2, oc.getWorld().getGravity()[1], 0);
		assertEquals(1, oc.getWorld().getWind()[0], 0);
		assertEquals(0.5f, oc.getWorld().getDensity(), 0);
		final GravityPoint point = oc.getWorld().getGravityPoints().get(0);
		assertEquals(GravityPoint.EGravityPointType.LINEAR, point.getType());
		assertEquals(-3, point.getForce(), 0);
		// The distance multiplier is absent from the XML, so it takes its default of 1.
		assertEquals(1, point.getDistanceMultiplier(), 0);
		assertTrue(oc.getSceneBehaviours().get(0) instanceof WindChange);
		assertTrue(oc.getOnTouchBehaviours().get(0) instanceof GravityTouch);
		assertTrue(oc.getOnOffsetChangedBehaviours().get(0) instanceof ScrollEye);
	}

	@Test
	public void contextXmlLeftOutKeepsDefaults() {
		// Only Lights is present, so every other section keeps its default.
		readContext("<Context><Lights/></Context>");

		assertEquals(4, oc.getBgColor().length);
		// The background colour has four components, with alpha defaulting to 0.
		assertEquals(0, oc.getBgColor()[3], 0);
		assertEquals(-9.8f, oc.getWorld().getGravity()[1], 0.001);
		// With no LandscapeEye element the landscape eye is the portrait eye itself.
		assertSame(oc.getEye(), oc.getLandscapeEye());
	}

	@Test
	public void unknownBehaviourOrMissingAssetIsIllegalArgument() {
		// Each behaviour kind must reject an unknown name with IllegalArgumentException, as must a
		// missing context asset.
		for(final String kind : new String[] {"SceneBehaviour", "OnTouchBehaviour", "OnOffsetChangedBehaviour"}) {
			try {
				readContext("<Context><" + kind + "s><" + kind + " name=\"NoSuch\"/></" + kind + "s></Context>");
				fail(kind);
			} catch (IllegalArgumentException expected) {
			}
		}
		try {
			new ContextReader(oc.getContext(), oc).readFromAssets("no_such_context.xml");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void dtRunsSceneBehavioursThenRandomObjectsThenObjectBehaviours() {
		readContext(CONTEXT);
		readScene(sprite("move", "<Speed>2, 0, 0</Speed><Behaviour name=\"Move\"/>")
				+ sprite("gravity", "<Behaviour name=\"Gravity\"/>")
				+ sprite("wind", "<Weight>-1</Weight><AirResistance>1</AirResistance><Behaviour name=\"Wind\"/>")
				+ sprite("air", "<Speed>3, 0, 0</Speed><AirResistance>1</AirResistance><Behaviour name=\"AirResistance\"/>")
				+ sprite("rotation", "<Behaviour name=\"Rotation\"><Params><Param name=\"Rotation\" value=\"0, 90, 0\"/></Params></Behaviour>")
				+ sprite("scaling", "<Behaviour name=\"Scaling\"><Params><Param name=\"ScalingFrom\" value=\"1, 1, 1\"/>"
						+ "<Param name=\"ScalingTo\" value=\"3, 3, 3\"/></Params></Behaviour>")
				+ sprite("lifetime", "<Behaviour name=\"LifeTime\"><Params><Param name=\"LifeTime\" value=\"150\"/></Params></Behaviour>")
				+ "<RandomObjects period=\"100\" maxCount=\"1\"><AreaFrom>-1, 0, 0</AreaFrom><AreaTo>1, 0, 0</AreaTo>"
				+ sprite("clone", "") + "</RandomObjects>");

		// at 1000 ms of a 4000 ms period WindChange blows 2 along x
		oc.dt(1000, 100, 0.1f);

		assertEquals(2, oc.getWorld().getWind()[0], 0.001);
		// Speed 2 × dtS 0.1 moves it 0.2 along x.
		assertEquals(0.2f, oc.getObjects().get("move").getPosition()[0], 0.0001);
		// gravity (0, -2, 0) and the linear point at x = 5 pulling with force 3
		assertEquals(0.3f, oc.getObjects().get("gravity").getSpeed()[0], 0.0001);
		// Along x the pull 3 × dtS 0.1 gives 0.3; along y gravity -2 × 0.1 gives -0.2.
		assertEquals(-0.2f, oc.getObjects().get("gravity").getSpeed()[1], 0.0001);
		// pulled towards the new wind: (2 - 0) * density 0.5 * dtS 0.1 * resistance 1 / |weight| 1
		assertEquals(0.1f, oc.getObjects().get("wind").getSpeed()[0], 0.0001);
		// relative speed 1: 1 * 1 * 0.5 * 0.1
		assertEquals(2.95f, oc.getObjects().get("air").getSpeed()[0], 0.0001);
		// A rotation of 90 degrees a second over 0.1 s turns it 9 degrees.
		assertEquals(9, oc.getObjects().get("rotation").getRotation()[1], 0.0001);
		// The scale lies between ScalingFrom 1 and ScalingTo 3: 1 + 2 × (1 − sin 0.2π) / 2 ≈ 1 + 2
		// × 0.206 ≈ 1.41.
		assertEquals(1 + 2 * (1 - Math.sin(0.2 * Math.PI)) / 2, oc.getObjects().get("scaling").getScaling()[0], 0.0001);
		// Its lifetime of 150 ms has not run out after one 100 ms step.
		assertNotNull(oc.getObjects().get("lifetime"));
		// the clone was added before the objects' tick, so it has lived one
		assertEquals(100, oc.getObjects().get("clone_0").getLifeTime());

		// After this step it has lived 200 ms, past 150, so it is removed; the 100 ms period would
		// allow another clone, but maxCount 1 stops it.
		oc.dt(1100, 100, 0.1f);
		assertNull(oc.getObjects().get("lifetime"));
		assertNull("at most maxCount clones", oc.getObjects().get("clone_1"));
	}

	@Test
	public void objectOnAGravityPointOrWithoutWeightKeepsAFiniteSpeed() {
		readContext(CONTEXT);
		readScene(sprite("onPoint", "<Position>5, 0, 0</Position><Behaviour name=\"Gravity\"/>")
				+ sprite("air", "<Weight>0</Weight><Speed>3, 0, 0</Speed><AirResistance>1</AirResistance><Behaviour name=\"AirResistance\"/>")
				+ sprite("wind", "<Weight>0</Weight><AirResistance>1</AirResistance><Behaviour name=\"Wind\"/>"));

		// At 1000 ms WindChange again sets the wind to 2 along x.
		oc.dt(1000, 100, 0.1f);

		// only world gravity acts on an object at the linear point
		assertEquals(0, oc.getObjects().get("onPoint").getSpeed()[0], 0);
		assertEquals(-0.2f, oc.getObjects().get("onPoint").getSpeed()[1], 0.0001);
		// weightless objects move with the wind, which blows 2 along x
		assertEquals(2, oc.getObjects().get("air").getSpeed()[0], 0.0001);
		// With weight 0 the speed must come out equal to the wind's 2, not grow without bound.
		assertEquals(2, oc.getObjects().get("wind").getSpeed()[0], 0.0001);
	}

	@Test
	public void clonesMadeTogetherDrawTheirOwnRotationSpeed() {
		readContext(CONTEXT);
		// RotationTo sets a range from 0 to 100 for the y rotation speed, from which each new
		// instance draws its own.
		readScene(sprite("fish", "<Behaviour name=\"Rotation\"><Params><Param name=\"Rotation\" value=\"0, 0, 0\"/>"
				+ "<Param name=\"RotationTo\" value=\"0, 100, 0\"/></Params></Behaviour>"));
		final SceneObject prototype = oc.getObjects().get("fish");
		final Set<Float> speeds = new HashSet<>();

		for(int i = 0; i < 10; i++) {
			final SceneObject clone = prototype.getNewInstance("fish_" + i);
			// One 1000 ms step with dtS 1 turns each clone by exactly its speed, so the rotation
			// reads the drawn value.
			clone.dt(0, 1000, 1);
			speeds.add(clone.getRotation()[1]);
		}

		// Ten distinct values mean no two clones drew the same speed.
		assertEquals(10, speeds.size());
	}

	@Test
	public void surfaceTouchAndOffsetReachEyesAndBehaviours() {
		readContext(CONTEXT);
		readScene(sprite("target", ""));
		final SceneObject target = oc.getObjects().get("target");
		final MotionEvent[] touched = new MotionEvent[1];
		target.setTouchable(true);
		// The detector accepts every touch, so the listener fires whatever ray the touch casts.
		target.setTouchDetector((c, item, event, point, direction) -> true);
		target.setOnTouchListener((event, sender, c, point, direction) -> touched[0] = event);

		// A wider-than-tall surface selects the landscape eye, and a taller one the portrait eye.
		oc.onSurfaceChanged(1920, 1080);
		assertSame(oc.getLandscapeEye(), oc.getEye());
		oc.onSurfaceChanged(1080, 1920);
		assertSame(oc.getPortraitEye(), oc.getEye());

		final float[] projection = new float[16];
		// Half-width 0.5625 = 1080/1920 and half-height 1 match a portrait 1080x1920 surface, with
		// the context's near 2 and far 40.
		Matrix.frustumM(projection, 0, -0.5625f, 0.5625f, -1, 1, 2, 40);
		oc.setProjectionMatrix(projection);
		// The screen centre, whose ray runs straight along the view axis.
		final MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0);
		oc.onTouch(down);
		// GravityTouch adds a second point after the one from the XML, so it sits at index 1.
		final GravityPoint point = oc.getWorld().getGravityPoints().get(1);
		assertTrue(point.isEnabled());
		// On the view axis of the eye at (0, 0, 10), the point lands at x 0 and z 0.
		assertEquals(0, point.getPoint()[0], 0.001);
		assertEquals(0, point.getPoint()[2], 0.001);
		// The listener has not run by now; one dt step is needed before the event reaches it.
		oc.dt(0, 10, 0.01f);
		assertSame(down, touched[0]);
		oc.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540, 960, 0));
		// The same point object is kept after ACTION_UP, only disabled.
		assertFalse(point.isEnabled());

		oc.onOffsetsChanged(1, 0, 0.25f, 0, -1080, 0);
		// Offset 1 with ScrollEye distance 4 moves the current eye position to x 2, while the
		// configured position stays at 0.
		assertEquals(2, oc.getEye().getPositionCurrent()[0], 0.0001);
		assertEquals(0, oc.getEye().getPosition()[0], 0);
	}
}
