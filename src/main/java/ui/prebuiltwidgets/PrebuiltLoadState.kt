package ui.prebuiltwidgets

/**
 * What the prebuilt widgets screen asks for: the activity sends Init, the loader works on Started.
 */
sealed class PrebuiltLoadState {
    data class Init(val appWidgetId: Int) : PrebuiltLoadState()
    data class Started(val appWidgetId: Int) : PrebuiltLoadState()
}
