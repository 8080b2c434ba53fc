/*
 * AndroidViewModel that keeps the Application it was created with in a public field and throws at
 * once if that Application is null.
 */
package app.modulesettings.listeners;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ModuleSettingsViewModel extends AndroidViewModel {
    public final Application application;

    public ModuleSettingsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "context");
        this.application = application;
    }
}
