/*
 * Stand-in for Google Mobile Ads' ad listener, which can't be had here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
