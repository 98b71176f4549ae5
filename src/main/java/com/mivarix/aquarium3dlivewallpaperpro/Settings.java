/*
 * Settings screen that edits the same shared SettingsManager, obtained with the application
 * context.
 */
package com.mivarix.aquarium3dlivewallpaperpro;

import com.mivarix.ogewallpaper.settings.SettingsActivity;
import com.mivarix.ogewallpaper.settings.SettingsManager;

public class Settings extends SettingsActivity {

	@Override
	public SettingsManager getSettingsManager() {
		return API.getSettings(getApplicationContext());
	}

}
