/*
 * Stand-in for the Play licensing library, which no registry here serves. Only the members that
 * com.mivarix.licensechecker.MyLicenseChecker calls. There is no licence server here, so every
 * check is refused.
 */
package com.google.android.vending.licensing;

/**
 * Receives the outcome of a licence check.
 */
public interface LicenseCheckerCallback {

	public void allow(int reason);

	public void dontAllow(int reason);

	public void applicationError(int errorCode);
}
