/*
 * Launcher activity that names Settings as the settings screen to open.
 */
package com.mivarix.aquarium3dlivewallpaperpro;

import com.mivarix.ogewallpaper.LauncherActivity;

public class Launcher extends LauncherActivity {

	@Override
	public Class<?> getSettingsActivityClass() {
		return Settings.class;
	}
	
}
