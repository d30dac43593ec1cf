package com.google.android.gms.ads;

/** Stand-in for the banner size (no ad served). */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
