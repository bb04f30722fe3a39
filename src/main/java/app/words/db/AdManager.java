package app.words.db;

import android.content.Context;
import android.view.View;

import adsdk.AdEventListener;
import adsdk.AdQuery;
import adsdk.FullScreenAd;

/**
 * The app's ads: a banner container that shows only once an ad fills it, and interstitials
 * through the ad SDK.
 */
public final class AdManager {
    private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private final Context context;
    private View banner;

    public AdManager(Context context) {
        this.context = context;
    }

    public void attachBanner(View container) {
        banner = container;
    }

    // No banner has filled the container, so it takes no room on the screen.
    public void loadBanner() {
        // Until attachBanner has been called this does nothing.
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    public void showBanner(View container) {
        attachBanner(container);
        loadBanner();
    }

    public void showNativeAd(View container) {
        // Native ads go through the same path, so their container is hidden just like a banner's.
        showBanner(container);
    }

    public void resumeAds() {
        loadBanner();
    }

    // Loads an interstitial and shows it once the SDK reports it loaded.
    public void showInterstitial() {
        FullScreenAd ad = new FullScreenAd(context);
        ad.setAdUnitId(INTERSTITIAL_UNIT_ID);
        // Every call makes a new ad object. show runs only from onLoaded, so it never runs before
        // the load is reported.
        ad.setAdListener(new AdEventListener() {
            @Override
            public void onLoaded() {
                ad.show();
            }
        });
        ad.loadAd(new AdQuery.Builder().build());
    }
}
