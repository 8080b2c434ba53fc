/*
 * State type whose one shown case, Loaded, carries a list of WidgetItem; passing a null list to it
 * throws at once.
 */
package app.widget.config;

import com.devlomi.slorksit.data.model.WidgetItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class WidgetState {
    public WidgetState() {
    }

    public static final class Loaded extends WidgetState {
        public final List<WidgetItem> widgets;

        public Loaded(List<WidgetItem> list) {
            super();
            Intrinsics.checkNotNullParameter(list, "widgets");
            this.widgets = list;
        }
    }
}
