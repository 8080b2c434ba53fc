package app.modulesettings.listeners;

import app.model.module.WidgetModule;
import k.p.b.e_2;
import k.p.b.g;

public abstract class ModuleSettingsState {
    public ModuleSettingsState() {
    }

    /**
     * Ignores its argument; Selected passes null here.
     */
    public ModuleSettingsState(e_2 marker) {
        this();
    }

    public static final class Selected extends ModuleSettingsState {
        public final WidgetModule module;

        /**
         * Holds the module object itself, so later changes to it show through this state.
         */
        public Selected(WidgetModule widgetModule) {
            super(null);
            g.f(widgetModule, "module");
            this.module = widgetModule;
        }
    }
}
