/*
 * Saves and loads one widget's WidgetItem as Gson JSON in a file under the app's files directory,
 * named from the widget id. A read gives null when the file is missing or cannot be parsed, but
 * write failures reach the caller. WidgetPrefs is created only on the first getPrefs call and then
 * reused.
 */
package app.widget;

import android.content.Context;

import com.devlomi.slorksit.data.model.WidgetItem;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetStorage {
    public final Context context;
    public final int widgetId;
    public final File file;
    public final Lazy prefs;

    public final WidgetItem readWidget() {
        WidgetItem widgetJson = null;

        try {
            // A missing or unreadable file throws here, and the exception is swallowed, leaving
            // the null result.
            String json = FilesKt.readText(this.file, StandardCharsets.UTF_8);
            Gson gson = new Gson();
            widgetJson = gson.fromJson(json, WidgetItem.class);
        } catch (Exception e) {
        }

        return widgetJson;
    }

    public final WidgetPrefs getPrefs() {
        return (WidgetPrefs) this.prefs.getValue();
    }

    public final void writeWidget(WidgetItem widgetItem) {
        try {
            Intrinsics.checkNotNullParameter(widgetItem, "widgetItem");
            Gson gson = new Gson();
            String json = gson.toJson(widgetItem);
            if (!this.file.exists()) {
                this.file.createNewFile();
            }

            Intrinsics.checkNotNullExpressionValue(json, "json");
            // writeText replaces any earlier contents, so a shorter JSON leaves no tail from a
            // longer earlier one.
            FilesKt.writeText(this.file, json, StandardCharsets.UTF_8);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the exception, checked or not, is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    public WidgetStorage(Context context, int widgetId) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.widgetId = widgetId;
        // For example, widget id 7 maps to SLK_WID_7.json.
        this.file = new File(this.context.getFilesDir(), "SLK_WID_" + this.widgetId + ".json");
        this.prefs = LazyKt.lazy(() -> new WidgetPrefs(this.context));
    }
}
