package app.widget.config;

import com.devlomi.slorksit.data.model.WidgetItem;

import java.util.List;

import k.p.b.e_2;
import k.p.b.g;

public abstract class WidgetState {
    public WidgetState() {
    }

    /**
     * Ignores its argument; subclasses pass null here.
     */
    public WidgetState(e_2 marker) {
        this();
    }

    public static final class Loaded extends WidgetState {
        public final List<WidgetItem> widgets;

        /**
         * Keeps the given list itself, not a copy.
         */
        public Loaded(List<WidgetItem> list) {
            super(null);
            g.f(list, "widgets");
            this.widgets = list;
        }
    }
}
