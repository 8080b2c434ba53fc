package ui.prebuiltwidgets

import com.devlomi.slorksit.data.importandexport.PrebuiltWidget

/**
 * What the loader publishes to the prebuilt widgets screen.
 */
sealed class PrebuiltLoadResult {
    data class Success(val widgets: List<PrebuiltWidget>) : PrebuiltLoadResult()
}
