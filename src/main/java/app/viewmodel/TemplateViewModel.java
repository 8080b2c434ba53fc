package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds no state beyond what its base keeps.
 */
public final class TemplateViewModel extends ViewModelProvider.AndroidViewModelFactory {
    public TemplateViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
