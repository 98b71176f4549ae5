package com.mivarix.ogewallpaper;

/**
 * The edition the settings run as.
 */
public enum EWorkType {
	PRO
}
