/*
 * Wraps the app-private SharedPreferences store that holds widget settings.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetPrefs {
    /**
     * It is opened once in the constructor and exposed directly to callers.
     */
    public final SharedPreferences prefs;

    public WidgetPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // All widgets share the "widgets" store.
        this.prefs = context.getSharedPreferences("widgets", Context.MODE_PRIVATE);
    }
}
