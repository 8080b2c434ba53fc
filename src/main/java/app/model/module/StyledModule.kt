package app.model.module

import android.graphics.Paint

/**
 * A module drawn as text: its font, colour, alignment and the date options of its patterns.
 */
interface StyledModule : WidgetModule {
    var fontName: String
    var fontSize: Float
    var fontColor: String
    var alignment: Paint.Align
    var localeType: Int
    var dateType: Int
    var textConversion: Int
}
