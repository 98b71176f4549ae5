package com.mivarix.licensechecker;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class MyLicenseChecker implements LicenseCheckerCallback {

	private static final String LOG_TAG = "MyLicenseChecker";

	private final Context context;
	private final String publicLicenseKey;
	private LicenseChecker licenseChecker;
	
	private final byte[] salt = "SALT_PLACEHOLDER".getBytes();
	
	public MyLicenseChecker(final Context context, final String publicLicenseKey) {
		this.context = context;
		this.publicLicenseKey = publicLicenseKey;
	}
	
	/**
	 * Does nothing until checkLicense has created a checker.
	 */
	public void onDestroy() {
		if(licenseChecker != null) {
			licenseChecker.onDestroy();
		}
	}
	
	public void checkLicense() {
		// Each call builds a new checker and overwrites the field, so onDestroy only reaches the
		// most recent one.
		licenseChecker = 
				new LicenseChecker(
						context, 
						new ServerManagedPolicy(context, 
								new AESObfuscator(salt, context.getPackageName(), 
										Settings.Secure.getString(context.getContentResolver(), 
												Settings.Secure.ANDROID_ID))), 
						publicLicenseKey);
		licenseChecker.checkAccess(this);
	}
	
	@Override
	public void allow(int reason) {
		Log.i(LOG_TAG, "allow: " + reason);
	}

	@Override
	public void dontAllow(int reason) {
		Log.i(LOG_TAG, "dontAllow: " + reason);
	}

	@Override
	public void applicationError(int errorCode) {
		Log.i(LOG_TAG, "applicationError: " + errorCode);
	}

}
