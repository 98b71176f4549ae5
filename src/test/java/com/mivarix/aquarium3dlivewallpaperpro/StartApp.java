/*
 * Walks the app through the steps Android would take, printing each one rather than asserting. It
 * presses the launcher's two buttons, lists the settings rows with their chosen values, creates a
 * wallpaper engine and makes it visible, then drives its renderer through surface creation, a
 * 1080x1920 size, twenty frames, and finally a touch and a desktop offset. After each step it
 * prints the started intent or every scene object with its drawer class, position and rotation, so
 * the output can be read to follow the app.
 */
package com.mivarix.aquarium3dlivewallpaperpro;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.ogewallpaper.OGEWallpaper;
import com.mivarix.ogewallpaper.WallpaperRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app under Robolectric the way Android would and prints each step:
 * mvn -q test -Dtest=StartApp. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		print("Launcher: press " + launcher.getString(R.string.launcher_setWallpaper), launcher,
				R.id.launcher_setWallpaper);
		print("Launcher: press " + launcher.getString(R.string.launcher_settings), launcher, R.id.launcher_settings);

		final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// Each row of the list holds a title and a summary view, printed as title = chosen value.
		final ViewGroup list = settings.findViewById(R.id.lwpSettings_listLayout);
		for(int i = 0; i < list.getChildCount(); i++) {
			System.out.println("Settings: " + ((TextView) list.getChildAt(i).findViewById(android.R.id.title)).getText()
					+ " = " + ((TextView) list.getChildAt(i).findViewById(android.R.id.summary)).getText());
		}

		final Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();
		final OGEWallpaper.OGEEngine engine = (OGEWallpaper.OGEEngine) wallpaper.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		// A refused licence check shows up here as the started dialog intent.
		final Intent licence = Shadows.shadowOf(wallpaper).getNextStartedActivity();
		System.out.println("Wallpaper visible; the licence check opened: "
				+ (licence == null ? "nothing" : licence.getComponent().getClassName()));

		final WallpaperRenderer renderer = engine.getRenderer();
		renderer.onSurfaceCreated(null, null);
		printScene("surface created", renderer.getOgeContext());
		renderer.onSurfaceChanged(null, 1080, 1920);
		printScene("surface changed to 1080x1920", renderer.getOgeContext());
		// Sleeping 50 ms between frames lets the renderer's real-time clock advance, so objects
		// move between prints.
		for(int i = 0; i < 20; i++) {
			Thread.sleep(50);
			renderer.onDrawFrame(null);
		}
		printScene("20 frames", renderer.getOgeContext());

		final long now = SystemClock.uptimeMillis();
		// The centre of the 1080x1920 surface.
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 960, 0));
		// Offset 1 with step 0.25 and pixel offset -1080 stands for the last desktop page.
		engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, -1080, 0);
		// The sleep gives the touch and the offset time to reach the renderer's context before one
		// more frame.
		Thread.sleep(200);
		renderer.onDrawFrame(null);
		System.out.println("Touch at 540x960 and desktop offset 1 sent; eye now at "
				+ toString(renderer.getOgeContext().getEye().getPositionCurrent()));
		printScene("touch and offset", renderer.getOgeContext());
	}

	/**
	 * Clicks the button, reads the intent it started and prints it, naming the live-wallpaper
	 * component when the intent carries one.
	 */
	private static void print(final String step, final Activity activity, final int buttonId) {
		activity.findViewById(buttonId).performClick();
		final Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		final Object wallpaper = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		System.out.println(step + " -> " + intent + (wallpaper == null ? "" : " naming " + wallpaper));
	}

	private static void printScene(final String step, final OGEContext oc) {
		System.out.println("Scene after " + step + ":");
		for(final SceneObject object : oc.getObjects().getAll()) {
			System.out.println("  " + object.getId() + "  " + object.getModelDrawer().getClass().getSimpleName()
					+ "  position " + toString(object.getPosition()) + "  rotation " + toString(object.getRotation()));
		}
	}

	/**
	 * Formats only the first three components, with two decimals each.
	 */
	private static String toString(final float[] v) {
		return String.format("(%.2f, %.2f, %.2f)", v[0], v[1], v[2]);
	}
}
