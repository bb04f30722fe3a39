package com.app.khmerdictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Boots the app as a device would: the launcher activity from the manifest, then each activity
 * that the one before starts.
 */
public final class Boot {
    private Boot() {
    }

    public static Activity launch() {
        HaiApplicationClass app = (HaiApplicationClass) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        // Keeps following while each new activity starts another, and returns the first one that
        // starts none.
        for (Activity next = follow(activity); next != null; next = follow(activity)) {
            activity = next;
        }
        return activity;
    }

    /** The activity that this one started last, created and resumed; null when it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // An intent without a component, such as a chooser or store link, is not followed because
        // there is no class to build.
        return next == null || next.getComponent() == null ? null : (T) start(next);
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, postCreate, resume and visible.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling here lets work posted during setup run before the caller looks at the views.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Row i of a list, made and bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static RecyclerView.ViewHolder row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made and bound outside the list's layout, so rows beyond the screen can be
        // read; it is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder;
    }

    public static void idle() {
        // Runs everything queued on the paused main looper, including replies that TranslateApi
        // posts there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that ends on another thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s. On timeout it just returns, so the caller must
        // check the condition itself.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
