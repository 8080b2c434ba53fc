/*
 * AndroidViewModel that holds the Application, which is checked for null, and a MutableLiveData
 * that carries the current WidgetState.
 */
package app.widget.config;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetViewModel extends AndroidViewModel {
    public final Application application;
    /**
     * This is created with no value, so getValue returns null and observers receive nothing until
     * a state is set.
     */
    public final MutableLiveData<WidgetState> widgetState = new MutableLiveData<>();

    public WidgetViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "context");
        this.application = application;
    }
}
