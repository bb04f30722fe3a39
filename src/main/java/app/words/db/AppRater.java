/*
 * Reads string values from the private app_prefs preferences file, returning an empty string when
 * a key has no value.
 */
package app.words.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's preferences.
 */
public final class AppRater {
    private final SharedPreferences prefs;

    public AppRater(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }
}
