// Stand-in for the ad SDK's AdSize (the ad service is not rebuilt): the banner size field alone.
package com.google.android.gms.ads;

public final class AdSize {
	/** The banner size: a strip 50dp high. */
	public static final AdSize BANNER = new AdSize(50);

	/**
	 * Only the height is kept; the real BANNER is 320 by 50 dp.
	 */
	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
