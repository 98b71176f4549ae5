/*
 * Exercises the aquarium scene that the Renderer builds from the shipped assets on a 1080x1920
 * surface. Each test steps the shared OGEContext with tick, which feeds dt a clock advancing 100
 * ms per frame, then checks objects, drawers, touches and trajectory reading. setUp calls
 * onSurfaceCreated before onSurfaceChanged, the order a GL surface uses, and only then takes the
 * context.
 */
package com.mivarix.aquarium3dlivewallpaperpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.opengl.Matrix;
import android.view.MotionEvent;

import com.mivarix.aquarium3dlivewallpaper.incl.FishDrawer;
import com.mivarix.aquarium3dlivewallpaper.incl.SmallFishDrawer;
import com.mivarix.oge.OGEContext;
import com.mivarix.oge.configuration.ConfigurationReader;
import com.mivarix.oge.configuration.trajectories.TrajectoriesReader;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.objects.sprite.Sprite;
import com.mivarix.oge.resources.Resources;
import com.mivarix.ogewallpaper.settings.items.OptionsListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {

	private OGEContext oc;
	private long time = 0;

	@Before
	public void setUp() {
		final Renderer renderer = new Renderer(RuntimeEnvironment.getApplication(), null);
		// Both surface calls get null for the GL arguments, which the test has no real GL to
		// supply.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1080, 1920);
		oc = renderer.getOgeContext();
	}

	private void tick(final int times) {
		for(int i = 0; i < times; i++) {
			// The clock moves before each call, so the first frame runs at 100 ms and tick(10)
			// ends at 1000 ms.
			time += 100;
			// Each frame passes the step twice: 100 ms and 0.1 s.
			oc.dt(time, 100, 0.1f);
		}
	}

	/**
	 * Bubbles are found by their id prefix, so the list holds only those present at the current
	 * frame.
	 */
	private List<SceneObject> bubbles() {
		final List<SceneObject> bubbles = new ArrayList<SceneObject>();
		for(final SceneObject object : oc.getObjects().getAll()) {
			if(object.getId().startsWith("bubble_")) bubbles.add(object);
		}
		return bubbles;
	}

	@Test
	public void rendererReadsTheShippedAssets() {
		final SceneObject bg = oc.getObjects().get("bg");
		assertTrue(bg instanceof Sprite);
		// A texture name of 0 is the GL name for no texture, so non-zero means the background's
		// texture was loaded.
		assertTrue(((Sprite) bg).getTexture() != 0);
		final SceneObject fish = oc.getObjects().get("fish1");
		assertTrue(fish.getModelDrawer() instanceof FishDrawer);
		assertEquals(3, fish.getModel().getTrianglesCount());
		assertEquals(1, fish.getModel().getUsedTextures().length);
		assertTrue(oc.getObjects().get("smallfish1").getModelDrawer() instanceof SmallFishDrawer);
		// Every option of the first settings item must be none or name a drawer the resources
		// know, so any choice can be applied; the option key is the assertion's message.
		for(final OptionsListItem.Option option : API.getSettings(oc.getContext()).getItems().get(0).getOptions()) {
			assertTrue(option.key, option.key.equals("none") || oc.getResources().getDrawer(option.key) != null);
		}
		// assertSame checks identity, so the list's first entry must be the bg object itself.
		assertSame(bg, oc.getObjects().getAll().get(0));
	}

	@Test
	public void framesMakeFishSwimAndBubblesRiseUntilTheirLifeEnds() {
		tick(10);
		// After ten frames, one simulated second, fish1 must have turned about y.
		assertTrue(oc.getObjects().get("fish1").getRotation()[1] > 0);
		// get(0) needs at least one bubble to exist after ten frames.
		final SceneObject bubble = bubbles().get(0);
		final float y = bubble.getPosition()[1];
		tick(10);
		assertTrue(bubble.getPosition()[1] > y);
		assertSame(bubble, oc.getObjects().get(bubble.getId()));
		// Eighty more frames bring the clock to 10 s, by which time the bubble must be gone from
		// the scene.
		tick(80);
		assertNull(oc.getObjects().get(bubble.getId()));
		// Bubbles keep spawning, but the test caps the number alive at 40.
		assertTrue(bubbles().size() <= 40);
	}

	/**
	 * Where the object's position falls on the 1080x1920 screen.
	 */
	private MotionEvent touchOn(final float[] position) {
		// Projection times view, in this order, takes world points to clip space.
		final float[] projView = new float[16];
		Matrix.multiplyMM(projView, 0, oc.getProjectionMatrix(), 0, oc.getViewMatrix(), 0);
		final float[] clip = new float[4];
		Matrix.multiplyMV(clip, 0, projView, 0, new float[] {position[0], position[1], position[2], 1}, 0);
		// Dividing by w gives normalized coordinates in -1..1, mapped to pixels; clip x over w of
		// 0 lands at 540.
		final float x = (clip[0] / clip[3] + 1) / 2 * 1080;
		// Screen y grows downwards, so normalized y is flipped: 1 maps to 0 and -1 to 1920.
		final float y = (1 - clip[1] / clip[3]) / 2 * 1920;
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
	}

	@Test
	public void touchOnABubblePopsItAndAMissLeavesIt() {
		tick(10);
		final SceneObject bubble = bubbles().get(0);
		assertTrue(bubble.isTouchable());

		// A touch at the top-left corner misses the bubble, and the frame after it lets the scene
		// handle the touch.
		oc.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		tick(1);
		assertSame(bubble, oc.getObjects().get(bubble.getId()));

		// A touch on the bubble's own projected position must pop it by the next frame.
		oc.onTouch(touchOn(bubble.getPosition()));
		tick(1);
		assertNull(oc.getObjects().get(bubble.getId()));
	}

	@Test
	public void eachDrawerDrawsItsObject() {
		tick(10);
		oc.draw();
		final SceneObject bg = oc.getObjects().get("bg");
		// Each named drawer, then the default sprite drawer, draws bg once; the test passes when
		// no draw throws.
		for(final String drawer : new String[] {"water", "waterSimple", "waterLightColumns"}) {
			bg.setModelDrawer(oc.getResources().getDrawer(drawer));
			bg.draw();
		}
		bg.setModelDrawer(oc.getResources().getDefaultDrawer(Resources.EDefaultDrawers.SPRITE));
		bg.draw();
	}

	@Test
	public void trajectoriesAreKeptAndEveryReaderRefusesAMissingAsset() {
		// Each Point holds three comma-separated coordinates, so the line has two points.
		new TrajectoriesReader(oc.getContext(), oc).read(new ByteArrayInputStream((
				"<Trajectories><Trajectory name=\"line\"><Point>0, 0, 0</Point><Point>1, 2, 3</Point></Trajectory>"
				+ "</Trajectories>").getBytes(StandardCharsets.UTF_8)));
		final List<float[]> line = oc.getResources().getTrajectory("line");
		assertEquals(2, line.size());
		// The second point's z is 3, compared with zero tolerance.
		assertEquals(3, line.get(1)[2], 0);

		final ConfigurationReader reader = new ConfigurationReader(oc);
		final List<Runnable> reads = new ArrayList<Runnable>();
		// Wrapping each read in a Runnable lets one loop check all four readers.
		reads.add(() -> reader.readContextConfigurationFromAssets("missing.xml"));
		reads.add(() -> reader.readResourcesConfigurationFromAssets("missing.xml"));
		reads.add(() -> reader.readSceneConfigurationFromAssets("missing.xml"));
		reads.add(() -> reader.readTrajectoriesConfigurationFromAssets("missing.xml"));
		for(final Runnable read : reads) {
			try {
				read.run();
				// Reached only when the read did not throw, which fails the test.
				fail();
			} catch (IllegalArgumentException expected) {
				// The refusal must also carry a message.
				assertNotNull(expected.getMessage());
			}
		}
	}
}
