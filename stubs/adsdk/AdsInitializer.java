// Stand-in for the ad SDK's initializer, which can't be had here: the real SDK is a closed
// vendor library. There is no ad server to register with, so this only remembers the app id.
package adsdk;

import android.content.Context;

/** Starts the ad SDK. */
public final class AdsInitializer {

    private AdsInitializer() {
    }

    /** Nothing to register with: no ad server is contacted. */
    public static void initialize(Context context, String appId) {
    }
}
