package app.alarm;

import app.model.module.WidgetModule;

import com.devlomi.slorksit.data.model.WidgetItem;

sealed class WidgetEvent {
    /**
     * Only this event is a data class; ModuleSelected and SizeChanged compare by identity.
     */
    data class UpdateWidgetPreview(
        val widgetItem: WidgetItem,
        val modules: List<WidgetModule>,
        val currentModule: WidgetModule?
    ) : WidgetEvent()

    class ModuleSelected(val module: WidgetModule) : WidgetEvent()
    object Dismiss : WidgetEvent()
    object Reset : WidgetEvent()
    object Save : WidgetEvent()
    object Close : WidgetEvent()
    class SizeChanged(val size: Int) : WidgetEvent()
}
