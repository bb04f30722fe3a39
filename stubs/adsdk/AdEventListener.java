// Stand-in for the ad SDK's ad event listener, which can't be had here: the real SDK is a
// closed vendor library. Callers subclass it and override only the events they care about.
package adsdk;

/** Receives the events of a {@link FullScreenAd}. Every method does nothing by default. */
public abstract class AdEventListener {

    public void onOpened() {
    }

    public void onFailed(int errorCode) {
    }

    public void onLoaded() {
    }

    public void onLeftApp() {
    }

    public void onClosed() {
    }
}
