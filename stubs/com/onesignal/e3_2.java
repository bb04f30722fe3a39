// Stand-in for the OneSignal push service's start-up call, which can't be had here: the real SDK
// is a closed vendor library and there is no push server. Nothing is contacted.
package com.onesignal;

import android.content.Context;

/** Start-up entry point of the push service. */
public final class e3_2 {

    private e3_2() {
    }

    /** "Starts" push for the app: there is no push server to register with. */
    public static void M0(Context context) {
    }
}
