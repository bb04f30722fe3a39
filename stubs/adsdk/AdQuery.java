// Stand-in for the ad SDK's ad request class, which can't be had here: the real SDK is a
// closed vendor library. There is no ad server, so the request carries nothing.
package adsdk;

/** An ad request. Build one with {@code new AdQuery.Builder().build()}. */
public final class AdQuery {

    private AdQuery() {
    }

    /** Builds an {@link AdQuery}. */
    public static final class Builder {

        public Builder() {
        }

        public AdQuery build() {
            return new AdQuery();
        }
    }
}
