// Stand-in for the Facebook core SDK's start-up calls, which can't be had here: the real SDK is a
// closed vendor library. Nothing is contacted.
package com.facebook;

import android.content.Context;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/** Start-up entry points of the core SDK. */
public final class j_2 {

    private j_2() {
    }

    /** Turns debug logging on or off. */
    public static void D(boolean enabled) {
    }

    /** Starts the SDK (nothing to start here). */
    public static void c() {
    }

    /** Returns a key for the app: the Base64 SHA-1 hash of its package name. */
    public static String g(Context context) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
