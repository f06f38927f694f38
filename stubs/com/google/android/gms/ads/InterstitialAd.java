package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads interstitial (the ad service is not rebuilt): a bare type. */
public class InterstitialAd {
}
