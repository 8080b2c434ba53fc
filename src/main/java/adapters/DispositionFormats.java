/*
 * Supplies the eight layout disposition choices, each a localized label, an empty second field and
 * a numeric code.
 */
package adapters;

import android.content.Context;

import com.devlomi.slorksit.R;

import java.util.List;

import app.dispositions.DispositionItem;
import kotlin.collections.CollectionsKt;

public final class DispositionFormats {
    public final Context context;

    public DispositionFormats(Context context) {
        this.context = context;
    }

    public final List<DispositionItem> dispositionItems() {
        // Codes run 1 to 8 in pairs, odd for vertical and even for horizontal: 1-2 plain, 3-4
        // current centered, 5-6 current first, 7-8 current last.
        return CollectionsKt.arrayListOf(new DispositionItem[]{new DispositionItem(resolveString(R.string.vertical), "", 1), new DispositionItem(resolveString(R.string.horizontal), "", 2), new DispositionItem(resolveString(R.string.vertical_current_centered), "", 3), new DispositionItem(resolveString(R.string.horizontal_current_centered), "", 4), new DispositionItem(resolveString(R.string.vertical_current_first), "", 5), new DispositionItem(resolveString(R.string.horizontal_current_first), "", 6), new DispositionItem(resolveString(R.string.vertical_current_last), "", 7), new DispositionItem(resolveString(R.string.horizontal_current_last), "", 8)});
    }

    /**
     * Thin wrapper over Context.getString for the stored context.
     */
    public final String resolveString(int i) {
        String string = context.getString(i);
        return string;
    }
}
