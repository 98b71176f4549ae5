/*
 * Stand-in for the Play licensing library, which no registry here serves. Only the members that
 * com.mivarix.licensechecker.MyLicenseChecker calls. There is no licence server here, so every
 * check is refused.
 */
package com.google.android.vending.licensing;

/**
 * Would obfuscate the policy's saved answers for this app and device; none are saved here.
 */
public class AESObfuscator {

	public AESObfuscator(final byte[] salt, final String applicationId, final String deviceId) {
	}
}
