package ui.prebuiltwidgets

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrebuiltWidgetsViewModel(application: Application) : AndroidViewModel(application) {

    val context: Context
        get() = getApplication()

    // The loader posts here and the activity observes the same LiveData through loadResults.
    val widgetsState = MutableLiveData<PrebuiltLoadResult>()

    val loadResults: LiveData<PrebuiltLoadResult>
        get() = widgetsState

    // The loader reads the widgets off the main thread and posts them to widgetsState.
    fun handleViewState(viewState: PrebuiltLoadState) {
        if (viewState is PrebuiltLoadState.Init) {
            val loader = PrebuiltWidgetsLoader(this, PrebuiltLoadState.Started(viewState.appWidgetId))
            viewModelScope.launch(Dispatchers.IO) { loader.publishWidgets() }
        }
    }
}
