/*
 * An AndroidViewModelFactory bound to the given Application; all view model creation is left to
 * the base class.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds no state beyond what its base keeps.
 */
public final class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    public ViewModelFactory(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
