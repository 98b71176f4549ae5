/*
 * Stand-in for the Play licensing library, which no registry here serves. Only the members that
 * com.mivarix.licensechecker.MyLicenseChecker calls. There is no licence server here, so every
 * check is refused.
 */
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Checks the app's licence. With no licence server to ask, each check is answered at once with
 * dontAllow(Policy.NOT_LICENSED).
 */
public class LicenseChecker {

	public LicenseChecker(final Context context, final Policy policy, final String encodedPublicKey) {
	}

	public void checkAccess(final LicenseCheckerCallback callback) {
		callback.dontAllow(Policy.NOT_LICENSED);
	}

	public void onDestroy() {
	}
}
