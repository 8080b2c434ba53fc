/*
 * State type whose one shown case, Selected, carries a widget module that is checked for null when
 * the state is built.
 */
package app.modulesettings.listeners;

import app.model.module.WidgetModule;
import kotlin.jvm.internal.Intrinsics;

public abstract class ModuleSettingsState {
    public ModuleSettingsState() {
    }

    public static final class Selected extends ModuleSettingsState {
        public final WidgetModule module;

        public Selected(WidgetModule widgetModule) {
            super();
            // A null module throws here, so a constructed Selected always holds a module.
            Intrinsics.checkNotNullParameter(widgetModule, "module");
            this.module = widgetModule;
        }
    }
}
