// Stand-in for the Facebook Audience Network interstitial listener, which can't be had here: the
// real SDK is a closed vendor library.
package com.facebook.ads;

/** Receives the events of an {@link InterstitialAd}. */
public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onAdLoaded(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
