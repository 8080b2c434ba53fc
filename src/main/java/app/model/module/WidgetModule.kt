package app.model.module

import android.os.Parcelable

/**
 * What every module stored for a widget has: its id and type, where it sits and its place in the
 * drawing order.
 */
interface WidgetModule : Parcelable {
    var moduleId: String
    val moduleType: Int
    var xOffset: Float
    var yOffset: Float
    var rotation: Float
    var index: Int
}
