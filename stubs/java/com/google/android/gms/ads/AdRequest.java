// Stand-in for the ad SDK's AdRequest (the ad service is not rebuilt): a request holds nothing.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
