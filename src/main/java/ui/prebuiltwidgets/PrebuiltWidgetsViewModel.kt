package ui.prebuiltwidgets

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PrebuiltWidgetsViewModel(application: Application) : AndroidViewModel(application) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val context: Context
        get() = getApplication()

    // The loader posts here and the activity observes the same LiveData through loadResults.
    val widgetsState = MutableLiveData<PrebuiltLoadResult>()

    val loadResults: LiveData<PrebuiltLoadResult>
        get() = widgetsState

    fun handleViewState(viewState: PrebuiltLoadState) {
        when (viewState) {
            is PrebuiltLoadState.Init -> {
                val loader = PrebuiltWidgetsLoader(this, PrebuiltLoadState.Started(viewState.appWidgetId))
                scope.launch(Dispatchers.IO) { loader.publishWidgets() }
            }
            is PrebuiltLoadState.Started -> {
                val loader = PrebuiltWidgetsLoader(this, viewState)
                scope.launch(Dispatchers.IO) { loader.publishWidgets() }
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
