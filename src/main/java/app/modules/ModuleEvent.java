/*
 * Events about widget modules; ModulesUpdated carries a whole module list, stored as the list
 * passed in.
 */
package app.modules;

import java.util.List;

import app.model.module.WidgetModule;

import kotlin.jvm.internal.Intrinsics;

public abstract class ModuleEvent {

    public ModuleEvent() {}

    public static final class ModulesUpdated extends ModuleEvent {

        public final List<WidgetModule> modules;

        public ModulesUpdated(List<? extends WidgetModule> modules) {
            super();
            Intrinsics.checkNotNullParameter(modules, "modules");
            this.modules = (List<WidgetModule>) modules;
        }
    }
}
