/*
 * Checks the wallpaper service end to end under Robolectric. The engine owns a Renderer tied to
 * the service, and becoming visible starts the licence dialog. The renderer chooses the eye by
 * surface shape and steps the scene by wall-clock time, touches and desktop offsets reach the
 * renderer's context, and the launcher starts the wallpaper picker and the settings screen. JUnit
 * makes a new instance per test, so each test gets a fresh service from the field initializer.
 */
package com.mivarix.aquarium3dlivewallpaperpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;

import com.mivarix.licensechecker.LicenseErrorDialogActivity;
import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.GravityPoint;
import com.mivarix.ogewallpaper.OGEWallpaper;
import com.mivarix.ogewallpaper.WallpaperRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private final Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();

	private OGEWallpaper.OGEEngine createEngine() {
		final OGEWallpaper.OGEEngine engine = (OGEWallpaper.OGEEngine) wallpaper.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}

	@Test
	public void serviceEngineRunsRendererAndTellsWallpaperOfVisibility() {
		final OGEWallpaper.OGEEngine engine = createEngine();
		assertTrue(engine.getRenderer() instanceof Renderer);
		// The renderer's context is the service itself.
		assertSame(wallpaper, engine.getRenderer().getContext());

		engine.onVisibilityChanged(true);
		// Wallpaper's own onVisibilityChanged runs the licence check, which is refused here
		assertEquals(LicenseErrorDialogActivity.class.getName(),
				shadowOf(wallpaper).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rendererBuildsSceneSwitchesEyeAndStepsByRealTime() throws Exception {
		// settings as shipped, not as an earlier test left the shared ones
		ReflectionHelpers.setStaticField(API.class, "settings", null);
		final WallpaperRenderer renderer = createEngine().getRenderer();
		renderer.onSurfaceCreated(null, null);
		final OGEContext oc = renderer.getOgeContext();
		// 1920x1080 is wider than tall, so the landscape eye becomes the current one.
		renderer.onSurfaceChanged(null, 1920, 1080);
		assertSame(oc.getLandscapeEye(), oc.getEye());
		// the frustum's height at the near plane is 2, so P[5] is the landscape eye's near distance
		assertEquals(oc.getLandscapeEye().getNear(), oc.getProjectionMatrix()[5], 0.0001);
		// P[0] is near over the half-width, and with half-height 1 the half-width is 1920/1080, so
		// P[0] = near × 1080/1920 = 0.5625 × near.
		assertEquals(oc.getLandscapeEye().getNear() * 1080 / 1920, oc.getProjectionMatrix()[0], 0.0001);

		// Taken before the first frame, so elapsed bounds from above the real time between the two
		// frames.
		final long before = System.currentTimeMillis();
		renderer.onDrawFrame(null);
		final float rotation = oc.getObjects().get("fish1").getRotation()[1];
		Thread.sleep(200);
		renderer.onDrawFrame(null);
		final long elapsed = System.currentTimeMillis() - before;
		// fish1 turns 20 degrees a second
		final float turned = oc.getObjects().get("fish1").getRotation()[1] - rotation;
		// At 20 degrees a second the turn is at least 4 degrees over the 200 ms sleep and at most
		// 20 × elapsed / 1000, each with 0.01 slack.
		assertTrue(turned >= 20 * 0.2f - 0.01f && turned <= 20 * elapsed / 1000f + 0.01f);
		// With the settings reset, the shipped choice gives the background the water drawer.
		assertSame(oc.getResources().getDrawer("water"), oc.getObjects().get("bg").getModelDrawer());
	}

	private static void waitFor(final BooleanSupplier condition) throws InterruptedException {
		// Polls up to 200 times every 10 ms, about two seconds, then asserts once more so a
		// timeout fails.
		for(int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void touchAndOffsetReachTheRenderersContext() throws Exception {
		final OGEWallpaper.OGEEngine engine = createEngine();
		final WallpaperRenderer renderer = engine.getRenderer();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1080, 1920);
		final OGEContext oc = renderer.getOgeContext();

		// The test does not assume the touch arrives at once; it waits until exactly one enabled
		// gravity point appears.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
		final List<GravityPoint> points = oc.getWorld().getGravityPoints();
		waitFor(() -> points.size() == 1 && points.get(0).isEnabled());

		engine.onOffsetsChanged(1, 0, 0.25f, 0, -1080, 0);
		// The last desktop page must move the current eye to x 0.5.
		waitFor(() -> oc.getEye().getPositionCurrent()[0] == 0.5f);
	}

	@Test
	public void launcherOpensWallpaperPickerAndSettings() {
		final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		final Button setWallpaper = launcher.findViewById(R.id.launcher_setWallpaper);
		assertEquals(launcher.getString(R.string.launcher_setWallpaper), setWallpaper.getText().toString());

		setWallpaper.performClick();
		final Intent picker = shadowOf(launcher).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		// The picker intent must name this package's Wallpaper service as the live wallpaper to
		// show.
		assertEquals(new ComponentName(launcher, Wallpaper.class),
				picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		launcher.findViewById(R.id.launcher_settings).performClick();
		assertEquals(Settings.class.getName(),
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}
}
