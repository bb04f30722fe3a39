// Stand-in for the ad SDK's full-screen (interstitial) ad, which can't be had here: the real SDK
// is a closed vendor library. There is no ad server, so every load ends in "no fill", reported
// later on the main looper as a network SDK would.
package adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad that never fills. */
public final class FullScreenAd {

    /** Error code passed to {@link AdEventListener#onFailed(int)}: the server had no ad. */
    private static final int ERROR_NO_FILL = 3;

    private AdEventListener listener;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a load. The "no fill" result is posted to the main looper; the listener is read when
     * that callback runs, so a listener set right after this call still hears about it.
     */
    public void loadAd(AdQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdEventListener current = listener;
            if (current != null) {
                current.onFailed(ERROR_NO_FILL);
            }
        });
    }

    /** Shows the ad if loaded; it never is, so this does nothing. */
    public void show() {
    }
}
