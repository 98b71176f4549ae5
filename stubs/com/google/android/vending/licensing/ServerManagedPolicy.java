/*
 * Stand-in for the Play licensing library, which no registry here serves. Only the members that
 * com.mivarix.licensechecker.MyLicenseChecker calls. There is no licence server here, so every
 * check is refused.
 */
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Would follow the licence server's answers; there is none, so nothing is ever allowed.
 */
public class ServerManagedPolicy implements Policy {

	public ServerManagedPolicy(final Context context, final AESObfuscator obfuscator) {
	}
}
