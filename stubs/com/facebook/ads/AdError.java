// Stand-in for the Facebook Audience Network error type, which can't be had here: the real SDK is
// a closed vendor library. Without an ad server the only error that occurs is "no fill".
package com.facebook.ads;

/** Why an ad did not load. */
public final class AdError {

    /** The error every load ends with here: the server had no ad. */
    static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
