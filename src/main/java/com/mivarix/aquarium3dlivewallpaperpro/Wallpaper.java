/*
 * Live wallpaper service that creates the aquarium renderer. Each time it becomes visible it runs
 * a license check, unless the app's DEBUG meta-data flag is true or a check has already passed.
 * The checker is created lazily and released in onDestroy.
 */
package com.mivarix.aquarium3dlivewallpaperpro;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.mivarix.licensechecker.LicenseErrorDialogActivity;
import com.mivarix.licensechecker.MyLicenseChecker;
import com.mivarix.ogewallpaper.OGEWallpaper;
import com.mivarix.ogewallpaper.WallpaperRenderer;

public class Wallpaper extends OGEWallpaper {

	private MyLicenseChecker licenseChecker;
	private boolean licenseChecked = false;
	/**
	 * This is 300000 ms, or five minutes, between error dialogs.
	 */
	private final int MIN_LICENSE_ERROR_PERIOD = 300000;
	private long lastLicenseErrorTime = 0; 

    public Wallpaper() {
	}
    
    @Override
    public WallpaperRenderer getNewRenderer(OGEWallpaper lwp) {
    	return new Renderer(this, lwp);
    }
    
    @Override
    public void onDestroy() {
    	if(licenseChecker!=null) licenseChecker.onDestroy();
    	super.onDestroy();
    }
    
	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if(visible&&!licenseChecked) {
			if(!inDebugMode()) getLicenseChecker().checkLicense();
		}
	}
	
	protected boolean inDebugMode() {
		boolean inDebugMode = false;
		try {
			// The DEBUG flag is read from the application's meta-data in the manifest. If the key
			// is absent, the value is null and debug stays off.
			Object metaDataValue = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.get("DEBUG");
			if(metaDataValue!=null && (Boolean)metaDataValue) inDebugMode = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return inDebugMode;
	}
	
	private MyLicenseChecker getLicenseChecker() {
		if(licenseChecker == null) {
			licenseChecker = new MyLicenseChecker(this, getString(R.string.LicensePublicKey)) {
				@Override
				public void allow(int reason) {
					super.allow(reason);
					// After one allow, later visibility changes skip the check for this service
					// instance.
					licenseChecked = true;
				}
				@Override
				public void dontAllow(int reason) {
					super.dontAllow(reason);
					long currentTime = System.currentTimeMillis(); 
					// If the last dialog was shown at t, a denial at t+200000 shows nothing, while
					// one at t+300000 shows the dialog and resets the timer. Because the timer
					// starts at 0, the first denial shows it.
					if(currentTime - lastLicenseErrorTime >= MIN_LICENSE_ERROR_PERIOD) {
						lastLicenseErrorTime = System.currentTimeMillis();
						Intent intent = new Intent(Wallpaper.this.getApplicationContext(), LicenseErrorDialogActivity.class);
						// NEW_TASK is required because the activity is started from a service
						// rather than from an activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Wallpaper.this.startActivity(intent);
					}
				}
				@Override
				public void applicationError(int errorCode) {
					super.applicationError(errorCode);
				}
			};
		}
		return licenseChecker;
	}
	
}
