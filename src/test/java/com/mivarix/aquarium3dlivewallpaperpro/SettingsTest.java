/*
 * Tests the settings path from shared preferences through API.getSettings to the settings screen
 * and the renderer. API keeps the settings it has read in a static field, so readSettingsAnew
 * clears that field before each test and once more mid-test, making the next getSettings read the
 * asset and the saved choice again.
 */
package com.mivarix.aquarium3dlivewallpaperpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.resources.Resources;
import com.mivarix.ogewallpaper.settings.SettingsManager;
import com.mivarix.ogewallpaper.settings.items.OptionsListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void readSettingsAnew() {
		ReflectionHelpers.setStaticField(API.class, "settings", null);
	}

	private String savedChoice() {
		// The same preferences file and item key that SettingsManager uses, read directly to see
		// what select saved.
		return app.getSharedPreferences("ogewallpaper_settings", Context.MODE_PRIVATE).getString("BackgroundEffects", null);
	}

	@Test
	public void apiReadsSettingsOnceWithTheSavedChoice() {
		// commit writes at once, so the choice is stored before the settings are read.
		app.getSharedPreferences("ogewallpaper_settings", Context.MODE_PRIVATE).edit()
				.putString("BackgroundEffects", "waterSimple").commit();
		final SettingsManager settings = API.getSettings(app);
		final OptionsListItem item = settings.getItems().get(0);
		assertTrue(item instanceof API.BackgroundEffects);
		// The background effect item offers four options.
		assertEquals(4, item.getOptions().size());
		assertEquals("waterSimple", item.getSelectedKeys().get(0));
		// A second call returns the cached instance, not a fresh read.
		assertSame(settings, API.getSettings(app));
	}

	@Test
	public void settingsScreenShowsAndSavesTheChoice() {
		final Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
		final View row = ((android.view.ViewGroup) screen.findViewById(R.id.lwpSettings_listLayout)).getChildAt(0);
		assertEquals("Background effect", ((TextView) row.findViewById(android.R.id.title)).getText().toString());
		final TextView choice = row.findViewById(android.R.id.summary);
		// With no saved choice the summary shows the title of the default option.
		assertEquals("Water", choice.getText().toString());

		row.performClick();
		// Index 3 picks the fourth and last option.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		// Idling the main looper runs the posted click handling before the summary and preferences
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Water with light columns", choice.getText().toString());
		assertEquals("waterLightColumns", savedChoice());

		// Clearing the static cache makes getSettings read the preferences again, which shows the
		// choice persisted.
		readSettingsAnew();
		assertEquals("waterLightColumns", API.getSettings(app).getItems().get(0).getSelectedKeys().get(0));
	}

	@Test
	public void applyingSettingsSetsTheBackgroundsDrawer() {
		final Renderer renderer = new Renderer(app, null);
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1080, 1920);
		final OGEContext oc = renderer.getOgeContext();
		final SettingsManager settings = API.getSettings(app);
		final OptionsListItem item = settings.getItems().get(0);
		for(final OptionsListItem.Option option : item.getOptions()) {
			settings.select(item, option.key);
			// One frame applies the settings; none must map to the default sprite drawer and any
			// other key to the drawer of that name, with the key as the assertion's message.
			renderer.onDrawFrame(null);
			assertSame(option.key, option.key.equals("none")
					? oc.getResources().getDefaultDrawer(Resources.EDefaultDrawers.SPRITE)
					: oc.getResources().getDrawer(option.key), oc.getObjects().get("bg").getModelDrawer());
		}
	}
}
