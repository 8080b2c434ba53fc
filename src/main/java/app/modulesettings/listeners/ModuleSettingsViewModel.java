package app.modulesettings.listeners;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the Application, which outlives any activity, rather than an activity context.
 */
public final class ModuleSettingsViewModel extends AndroidViewModel {
    public final Application application;

    public ModuleSettingsViewModel(Application application2) {
        super(application2);
        Intrinsics.checkNotNullParameter(application2, "context");
        this.application = application2;
    }
}
