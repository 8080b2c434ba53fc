package app.widget

import android.content.Context
import app.model.module.WidgetModule
import com.devlomi.slorksit.data.model.WidgetItem

/**
 * The stored item of one widget, its modules in drawing order and the renderer that draws them.
 * A widget with no stored item yet gets an unconfigured one of its size, written to its file so
 * the configure screen can load it.
 */
class WidgetState(
    context: Context,
    appWidgetId: Int,
    height: Int,
    width: Int,
    widgetSize: String
) : BaseWidgetState(context) {

    val widgetItem: WidgetItem? = WidgetStorage(context, appWidgetId).let { storage ->
        storage.readWidget() ?: WidgetItem(
            widgetName = widgetSize,
            appWidgetId = appWidgetId,
            widgetId = appWidgetId.toString(),
            widgetHeight = height,
            widgetWidth = width,
            widgetSize = widgetSize,
            backgroundColor = "#FF263238",
            onTapAction = "Slorks_Configure"
        ).also { storage.writeWidget(it) }
    }

    val modules: List<WidgetModule>? = widgetItem?.let { item ->
        ModuleStore(context, "").loadModules(item.modules).sortedBy { it.index }
    }

    val widgetDrawer = WidgetRenderer(context)
}
