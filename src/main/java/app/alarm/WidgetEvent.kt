/*
 * Lists the events the widget editor sends out. UpdateWidgetPreview carries the widget item, its
 * modules and a current module that may be null. The other events request a screen or picker, or
 * carry a single module or widget id.
 */
package app.alarm;

import app.model.module.WidgetModule;

import com.devlomi.slorksit.data.model.WidgetItem;

sealed class WidgetEvent {
    /**
     * Only this event is a data class; ModuleSelected and OpenPrebuiltWidgets compare by identity.
     */
    data class UpdateWidgetPreview(
        val widgetItem: WidgetItem,
        val modules: List<WidgetModule>,
        val currentModule: WidgetModule?
    ) : WidgetEvent()

    class ModuleSelected(val module: WidgetModule) : WidgetEvent()
    object OpenNewModule : WidgetEvent()
    object OpenDocument : WidgetEvent()
    object PickApp : WidgetEvent()
    object ShowTapActions : WidgetEvent()
    class OpenPrebuiltWidgets(val appWidgetId: Int) : WidgetEvent()
}
