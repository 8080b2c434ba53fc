package app.widget

import android.content.Context

/**
 * Base of the providers of every widget size; each one names its size, e.g. "4x2".
 */
abstract class WidgetFactory : BaseWidgetProvider() {

    abstract fun getWidgetSize(): String

    override fun createState(context: Context, appWidgetId: Int, height: Int, width: Int): BaseWidgetState =
        WidgetState(context, appWidgetId, height, width, getWidgetSize())
}
