package app.widget;

import android.content.Context;

import com.devlomi.slorksit.data.model.WidgetItem;

import e.d.b.i_2;

import java.io.File;

import k.p.b.g;

public final class WidgetStorage {
    public final Context context;
    public final int widgetId;
    public final File file;
    public final k.b prefs;

    /**
     * Returns null if any exception occurs while reading or parsing the file.
     */
    public final WidgetItem readWidget() {
        WidgetItem widgetJson = null;

        try {
            String json = k.o.b.b(this.file, null, 1);
            i_2 gson = new i_2();
            widgetJson = gson.b(json, WidgetItem.class);
        } catch (Exception e) {
        }

        return widgetJson;
    }

    public final WidgetPrefs getPrefs() {
        k.b lazyPrefs = this.prefs;
        return (WidgetPrefs) lazyPrefs.getValue();
    }

    /**
     * Any throwable, checked ones included, reaches the caller unwrapped through rethrow.
     */
    public final void writeWidget(WidgetItem widgetItem) {
        try {
            g.f(widgetItem, "widgetItem");
            i_2 gson = new i_2();
            String json = gson.f(widgetItem);
            if (!this.file.exists()) {
                this.file.createNewFile();
            }

            g.b(json, "json");
            k.o.b.d(this.file, json, null, 2);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }

    public WidgetStorage(Context context, int widgetId) {
        g.f(context, "context");
        this.context = context;
        this.widgetId = widgetId;
        // One file per widget id in the app files directory; e.g. id 7 uses SLK_WID_7.json.
        File widgetFile = new File(this.context.getFilesDir(), "SLK_WID_" + this.widgetId + ".json");
        this.file = widgetFile;
        this.prefs = e.i.a.e_2.x(() -> new WidgetPrefs(this.context));
    }
}
