/*
 * Builds the start screen from lwp_launcher and wires its two buttons. One sends
 * ACTION_CHANGE_LIVE_WALLPAPER with this package's wallpaper service as the preselected component.
 * The other starts the settings activity that the subclass names. The service is looked up each
 * time the button is tapped, not in onCreate.
 */
package com.mivarix.ogewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import com.mivarix.aquarium3dlivewallpaperpro.R;

/**
 * The app's start screen: one button opens the system's live-wallpaper picker at this package's
 * wallpaper service, the other the settings activity.
 */
public abstract class LauncherActivity extends Activity {

	/**
	 * Each app subclass names its own settings screen here.
	 */
	public abstract Class<?> getSettingsActivityClass();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lwp_launcher);
		findViewById(R.id.launcher_setWallpaper).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, getWallpaperService());
				startActivity(intent);
			}
		});
		findViewById(R.id.launcher_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				startActivity(new Intent(LauncherActivity.this, getSettingsActivityClass()));
			}
		});
	}

	/**
	 * The wallpaper service that this package's manifest declares.
	 */
	private ComponentName getWallpaperService() {
		final Intent query = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(getPackageName());
		// Takes the first matching service, so the package must declare at least one wallpaper
		// service; with none, get(0) throws IndexOutOfBoundsException.
		final ResolveInfo service = getPackageManager().queryIntentServices(query, 0).get(0);
		return new ComponentName(service.serviceInfo.packageName, service.serviceInfo.name);
	}
}
