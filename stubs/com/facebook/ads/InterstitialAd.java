// Stand-in for the Facebook Audience Network interstitial ad, which can't be had here: the real
// SDK is a closed vendor library. There is no ad server, so every load ends in a "no fill" error,
// reported later on the main looper as a network SDK would.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial ad that never fills. */
public final class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    /**
     * Context and placement ID are ignored; the real SDK uses both.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Starts a load; the listener later gets {@code onError} with a "no fill" error. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdListener current = listener;
            if (current != null) {
                current.onError(this, AdError.NO_FILL);
            }
        });
    }

    /** Always false: no ad is ever loaded. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad if loaded; it never is, so this does nothing. */
    public void show() {
    }
}
