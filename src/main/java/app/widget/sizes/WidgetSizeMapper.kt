package app.widget.sizes

import widgets.WidgetSizes

/**
 * Finds the provider class of a widget size string ("4x2"): the one whose getWidgetSize() gives it.
 */
object WidgetSizeMapper {
    fun getWidgetClass(widgetSize: String): Class<*> =
        WidgetSizes.providerClasses.first { it.getDeclaredConstructor().newInstance().getWidgetSize() == widgetSize }
}
