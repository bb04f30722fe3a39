package helpers;

/**
 * Keys of the app's preferences.
 */
public final class PrefKey {
    /**
     * When looked up with AppRater.get, an unset key yields an empty string.
     */
    public static final String ADS = "ads";

    private PrefKey() {
    }
}
