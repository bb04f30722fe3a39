package app.words.db;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class ToastHelper {
    private ToastHelper() {
    }

    /**
     * Shows the text as a short toast; view is the control that the message answers.
     */
    public static void show(Context context, View view, String text) {
        // The duration is always Toast.LENGTH_SHORT; callers cannot ask for a longer one.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
