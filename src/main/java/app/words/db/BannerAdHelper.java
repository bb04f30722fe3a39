package app.words.db;

import android.content.Context;
import android.widget.FrameLayout;

import adsdk.AdsInitializer;

/**
 * Starts the ad SDK and puts banners into the screens' ad containers.
 */
public final class BannerAdHelper {
    private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private final Context context;

    public BannerAdHelper(Context context) {
        this.context = context;
    }

    public void load() {
        AdsInitializer.initialize(context, APP_ID);
    }

    public void loadBanner(FrameLayout container) {
        // Each call makes a new AdManager, which attaches the container and then hides it.
        new AdManager(context).showBanner(container);
    }
}
