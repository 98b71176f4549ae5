/*
 * Stand-in for the Play licensing library, which no registry here serves. Only the members that
 * com.mivarix.licensechecker.MyLicenseChecker calls. There is no licence server here, so every
 * check is refused.
 */
package com.google.android.vending.licensing;

/**
 * Decides from the server's answers whether the app may run.
 */
public interface Policy {

	/**
	 * The reason given to dontAllow when no licence was found.
	 */
	public static final int NOT_LICENSED = 1;
}
