package app.modulesettings.listeners;

import android.app.Application;

import k.p.b.g;

/**
 * Keeps the Application, which outlives any activity, rather than an activity context.
 */
public final class ModuleSettingsViewModel extends i.n.a {
    public final Application application;

    public ModuleSettingsViewModel(Application application2) {
        super(application2);
        g.f(application2, "context");
        this.application = application2;
    }
}
