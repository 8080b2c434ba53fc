/*
 * Draws widget modules onto a Canvas: single-line text, rectangles, wrapped rich text, and a
 * series of calendar items (days or months) with the current one highlighted. drawModule first
 * stores its module in the module field, and the paint builders read that field, so they always
 * describe whichever module was passed last. Each branch saves the canvas, rotates about a pivot,
 * usually translates to the module's offset, draws, and then restores to the saved counts in
 * finally blocks, so later drawing starts from the caller's matrix. Text goes through convertCase
 * before it is measured, and rich text is also cut by wrapText before drawMultilineText lays it
 * out.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

import com.devlomi.slorksit.data.model.WidgetItem
import com.devlomi.slorksit.data.model.modules.RectModule
import com.devlomi.slorksit.data.model.modules.RichTextModule
import com.devlomi.slorksit.data.model.modules.SeriesModule
import com.devlomi.slorksit.data.model.modules.TextModule

import app.model.date.DateItem
import app.model.module.StyledModule
import app.model.module.WidgetModule

import app.text.centerX
import app.text.centerY
import app.text.dpToPx
import app.text.drawMultilineText
import app.text.getBounds

import android.icu.text.SimpleDateFormat
import android.icu.util.ULocale

import java.util.Calendar
import java.util.Locale

import kotlin.math.min

class WidgetRenderer(val context: Context) {
    /**
     * Set at the start of drawModule and read by buildTextPaint, buildSeriesPaint and
     * buildRectPaint, so calling any of those before the first drawModule throws
     * UninitializedPropertyAccessException.
     */
    lateinit var module: WidgetModule

    /**
     * dateOffset matters only in the series branch, and only for the Islamic calendar. A module of
     * none of the four handled types draws nothing.
     */
    fun drawModule(dateOffset: Int, module: WidgetModule, canvas: Canvas) {
        this.module = module

        if (module is TextModule) {
            val xOffset = module.xOffset
            val yOffset = module.yOffset
            val convertedText = convertCase(module.textToDraw, module.textConversion)

            val paint = buildTextPaint()
            val fontMetrics = paint.getFontMetrics()
            val textWidth = paint.measureText(convertedText)
            val textBounds = convertedText.getBounds(paint)
            val rect = createCenteredRect(
                canvas, xOffset, yOffset,
                textBounds.width().toFloat(), textBounds.height().toFloat()
            )

            val rotation = module.rotation

            //rotate the whole canvas instead of calculating the angle with x and y coordinates every time
            val save = canvas.save()
            //rotate the canvas to the correct angle
            canvas.rotate(rotation, xOffset, yOffset)

            //draw the text
            val translateSave = canvas.save()
            // Translating after the rotation puts the origin at the pivot, so the text turns about
            // its own anchor. The baseline lies on yOffset, and the paint's textAlign decides
            // whether xOffset is the text's left edge, centre or right edge.
            canvas.translate(xOffset, yOffset)
            try {
                canvas.drawText(convertedText, 0f, 0f, paint)
            } finally {
                canvas.restoreToCount(translateSave)
                // Restores are done in reverse order of the saves, undoing the translate and then
                // the rotate.
                canvas.restoreToCount(save)
            }
        } else if (module is RectModule) {
            val xOffset = module.xOffset
            val yOffset = module.yOffset
            val textToDrawWidth = module.width
            val textToDrawHeight = module.height

            // The rect is centred on the offsets with halves truncated to whole pixels. For
            // example, width 101 at x 50 gives left 0 and right 100.
            val rect = createCenteredRect(canvas, xOffset, yOffset, textToDrawWidth, textToDrawHeight)

            val rotation = module.rotation

            //rotate the whole canvas instead of calculating the angle with x and y coordinates every time
            val save = canvas.save()
            //rotate the canvas to the correct angle
            canvas.rotate(rotation, xOffset, yOffset)
            try {
                // The pivot is the rect's centre, so the rectangle spins in place.
                canvas.drawRect(rect, buildRectPaint())
            } finally {
                canvas.restoreToCount(save) //restore the canvas back
            }
        } else if (module is RichTextModule) {
            val xOffset = module.xOffset
            val yOffset = module.yOffset
            val stringToDraw = module.textToDraw
            val textToDraw = convertCase(stringToDraw, module.textConversion)

            val paint = buildTextPaint()

            val rotation = module.rotation

            //rotate the whole canvas instead of calculating the angle with x and y coordinates every time
            val save = canvas.save()

            //rotate the canvas to the correct angle
            canvas.rotate(rotation, xOffset, yOffset)


            val translateSave = canvas.save()
            //move the canvas to the center of where the text should be drawn
            canvas.translate(module.xOffset, module.yOffset)
            try {
                // A value of zero or less means no line limit.
                val maxLines = if (module.maxLines <= 0) Integer.MAX_VALUE else module.maxLines
                val maxWidth = module.maxWidth
                // wrapText joins the kept lines without adding breaks, and trim strips outer
                // whitespace. drawMultilineText then wraps the result again at the same maxWidth.
                val wrappedText = wrapText(paint, textToDraw, maxWidth, maxLines).trim()
                // The layout's top edge sits at yOffset, unlike the text branch, where yOffset is
                // the baseline.
                canvas.drawMultilineText(
                    wrappedText,
                    paint, maxWidth, 0f, 0f
                )
            } finally {
                //restore the canvas back
                canvas.restoreToCount(translateSave)
                canvas.restoreToCount(save)
            }
        }
        //TODO refactor series module drawing
        else if (module is SeriesModule) {
            var xOffset = module.xOffset.toFloat()
            var yOffset = module.yOffset.toFloat()
            val localeType = module.localeType
            val dateType = module.dateType
            val pattern = module.pattern
            // The order value picks both where the series starts and, by its parity below, whether
            // items run vertically or horizontally.
            val dispositionOrder = module.itemsDispositionsOrder


            // Only dateType 1 uses the Islamic calendar and applies dateOffset. Every other value
            // uses the locale's default calendar with no shift.
            val isIslamic = dateType == 1

            val dateOffsetFinal = if (isIslamic) dateOffset else 0
            val locale = if (isIslamic) {
                // localeType 1 gives Arabic names; any other value uses the root locale. Both
                // carry the islamic calendar keyword, so the Calendar created below is Islamic.
                val islamicLocale = if (localeType == 1) "ar@calendar=islamic" else "@calendar=islamic"
                ULocale(islamicLocale).toLocale()
            } else {
                when (localeType) {
                    0 -> Locale.US
                    1 -> Locale("ar")
                    else -> {
                        Locale.getDefault()
                    }
                }
            }
            val texts = ArrayList<DateItem>()
            // This calendar follows the locale, so an Islamic locale changes the month lengths and
            // month count that the maximum and minimum below report.
            val currentDate = android.icu.util.Calendar.getInstance(ULocale.forLocale(locale))

            //determine calendar field based on item type
            val calField = if (pattern == "dd" || pattern == "dd EEEE" ||
                pattern == "dd EEE" )  Calendar.DAY_OF_MONTH
            else if (pattern ==  "EEE" ||
                pattern ==  "EEEE"
                || pattern ==  " dd EEE" ||
                pattern ==  " dd EEEE"
            ) Calendar.DAY_OF_WEEK else Calendar.MONTH
            // Counted from the field's first value, which is 0 for months and 1 for days
            val maxCount = currentDate.getActualMaximum(calField) - currentDate.getActualMinimum(calField) + 1
            // This is today's 1-based position in the field. For example, MONTH in March gives 2 -
            // 0 + 1 = 3, and Wednesday in DAY_OF_WEEK gives 4 - 1 + 1 = 4.
            val offset = currentDate.get(calField) - currentDate.getActualMinimum(calField) + 1
            // The series starts from the field's first value: the first month, day 1, or the first
            // DAY_OF_WEEK value, whatever the locale's first day of the week is.
            currentDate.set(calField, currentDate.getActualMinimum(calField))
            var toSubtract = 0
            // Shifting the start this way places today mid-list, first or last. With maxCount 7
            // and Tuesday (offset 3), -1 starts on Saturday with Tuesday at index 3, 2 starts on
            // Tuesday, and -4 starts on Wednesday so Tuesday comes last.
            when (dispositionOrder) {
                3 -> {
                    // Orders 3 and 4 use offset - 1 - maxCount / 2, orders 5 and 6 use offset - 1,
                    // and orders 7 and 8 use -(maxCount - offset); any other order keeps 0. With
                    // maxCount 7 and offset 3 these give -1, 2 and -4.
                    toSubtract = offset - 1 + -(maxCount / 2)
                }

                4 -> {
                    toSubtract = offset - 1 + -(maxCount / 2)
                }
                5 -> {
                    toSubtract = offset - 1
                }
                6 -> {
                    toSubtract = offset - 1
                }
                7 -> {
                    toSubtract = -(maxCount - offset)
                }
                8 -> {
                    toSubtract = -(maxCount - offset)
                }
            }
            // dateOffset moves the whole series, and the today calendar below gets the same shift,
            // so the highlight follows the shifted date.
            currentDate.add(calField, toSubtract + dateOffsetFinal)
            for (i in 0 until maxCount) {
                // A new formatter is built for each item, using the same pattern and locale as the
                // series.
                val formatter = SimpleDateFormat(pattern, ULocale.forLocale(locale))
                val itemName = formatter.format(currentDate.time)
                val date = currentDate.time
                var isCurrent = false
                try {
                    // Today is recomputed for each item with the same shift as the series start.
                    val today = android.icu.util.Calendar.getInstance(ULocale.forLocale(locale))
                    today.add(calField, dateOffsetFinal)
                    val itemCalendar = android.icu.util.Calendar.getInstance(ULocale.forLocale(locale))
                    itemCalendar.time = date
                    // Only the series' own field is compared, so the year does not matter; any
                    // exception leaves the item not current.
                    isCurrent = today.get(calField) == itemCalendar.get(calField)
                } catch (e: Exception) {
                    // no-op
                }
                //default value false will be replaced in the above statement
                texts.add(DateItem(itemName, isCurrent))
                // add carries into the next month or year when the field wraps, so the series
                // keeps running past the end of the period.
                currentDate.add(calField, 1)
            }

            val spacing = module.spacing
            val lowerOrAbove = module.lowerOrAbove
            val rotation = module.rotation
            val cx: Float = canvas.centerX()
            val cy: Float = canvas.centerY()
            // The series rotates about the canvas centre, whereas the other modules rotate about
            // their own offsets.
            val save = canvas.save()
            canvas.rotate(rotation, cx, cy)
            //offset for vertical orientation when drawing the texts
            var offsetFromLastText = 0f
            try {
                // Each item is drawn at the running xOffset and yOffset, which advance after every
                // item.
                for (date in texts) {
                    val convertedText = convertCase(date.name, module.textConversion)
                    val paint = if (date.isCurrent) buildSeriesPaint() else buildTextPaint()
                    val textWidth = convertedText.getBounds(paint).width()
                    val fontMetrics = paint.getFontMetrics()
                    val height = fontMetrics.descent - fontMetrics.ascent
                    val translateSave = canvas.save()
                    canvas.translate(xOffset, yOffset)
                    try {
                        val currentTextSize = paint.getTextSize()
                        // After the first item, unless lowerOrAbove is 2, a text size at least the
                        // previous one lowers the baseline by the difference. For example, 48px
                        // after 40px is drawn 8px lower, while a smaller size stays at 0.
                        canvas.drawText(
                            convertedText, 0f,
                            if (offsetFromLastText != 0f && lowerOrAbove != 2 && currentTextSize >= offsetFromLastText)
                                currentTextSize - offsetFromLastText
                            else 0f, paint
                        )
                    } finally {
                        canvas.restoreToCount(translateSave)
                    }
                    // Odd orders 1 to 7 stack items by line height (descent - ascent) plus
                    // spacing. Every other value, including 0, lays them out in a row by measured
                    // width plus spacing.
                    when (dispositionOrder) {
                        1,3,5,7 -> {
                            // vertical orders
                            yOffset += (height + spacing)
                        }
                        else -> {
                            // horizontal orders
                            xOffset += (paint.measureText(convertedText) + spacing)
                        }
                    }
                    // Kept so the next item can compare its text size with this one.
                    offsetFromLastText = paint.getTextSize()
                }
            } finally {
                canvas.restoreToCount(save) //restore the canvas back
            }
            //TODO refactor
        }
    }

    /**
     * Modules that are not StyledModule fall back to 20dp, red, left alignment and Roboto-Regular.
     * The typeface is loaded from the assets on every call.
     */
    fun buildTextPaint(): TextPaint {
        val fontSizeDp = if (module is StyledModule) {
            (module as StyledModule).fontSize
        } else 20f
        val fontColor = if (module is StyledModule) {
            (module as StyledModule).fontColor
        } else "#ff0000"

        val alignment = if (module is StyledModule) {
            (module as StyledModule).alignment
        } else Paint.Align.LEFT

        val fontSizePX = fontSizeDp.dpToPx()

        val fontName = if (module is StyledModule) {
            (module as StyledModule).fontName
        } else "Roboto-Regular.ttf"

        return TextPaint().apply {
            isAntiAlias = true
            // Any failure falls back to Roboto-Regular. If that asset fails too, the exception
            // propagates.
            typeface = try {
                Typeface.createFromAsset(context.assets, "fonts/$fontName")
            } catch (e: Exception) {
                //default to Roboto if any other font caused an exception:
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/Roboto-Regular.ttf"
                )
            }
            style = Paint.Style.FILL
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            color = Color.parseColor(fontColor)
            textSize = fontSizePX
            textAlign = alignment
        }
    }

    /**
     * Used only for the current series item. It casts module, so it throws ClassCastException
     * unless the last module drawn was a SeriesModule, and it takes the selected font, colour and
     * size so that item stands out.
     */
    fun buildSeriesPaint(): TextPaint {
        val seriesMod = module as SeriesModule
        val fontSize = seriesMod.selectedFontSize
        val ctx = context.resources.displayMetrics
        val densityDpi = ctx.densityDpi
        val fontColor = seriesMod.selectedFontColor

        return TextPaint().apply {
            isAntiAlias = true
            typeface = try {
                Typeface.createFromAsset(context.assets, "fonts/${seriesMod.selectedFontName}")
            } catch (e: Exception) {
                Typeface.createFromAsset(context.assets, "fonts/Roboto-Regular.ttf")
            }
            style = Paint.Style.FILL
            color = Color.parseColor(fontColor)
            textSize = seriesMod.selectedFontSize.dpToPx()
            textAlign = seriesMod.alignment
            // Set after color, so it overrides any alpha in selectedFontColor and the highlighted
            // item is always opaque.
            alpha = 255
        }
    }

    /**
     * drawPaint fills the whole clip with the colour, so this has to run before the modules or it
     * covers them.
     */
    fun drawBackground(canvas: Canvas, widgetItem: WidgetItem) {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }.let {
            it.color = Color.parseColor(widgetItem.backgroundColor)
            canvas.drawPaint(it)
        }
    }

    /**
     * Type 0 keeps the text, 1 lowercases it and 2 uppercases it, all in the default locale rather
     * than the module's locale. Any other type capitalises only a lowercase first character and
     * leaves the rest of the text unchanged.
     */
    fun convertCase(text: String, type: Int): String {
        val locale = Locale.getDefault()
        when (type) {
            0 -> return text
            1 -> return text.lowercase(locale)
            2 -> return text.uppercase(locale)
        }

        // The title case is used when it differs from the upper case, so "ǆ" becomes "ǅ", not "Ǆ".
        // Otherwise the locale-aware uppercase of the first character is used.
        return if (text.isNotEmpty() && Character.isLowerCase(text[0])) {
            StringBuilder().append(
                if (Character.toTitleCase(text[0])
                    != Character.toUpperCase(text[0])
                ) {
                    Character.toTitleCase(text[0])
                } else {
                    text.substring(0, 1).uppercase(
                        locale
                    )
                }
            )
                .append(text.substring(1)).toString()
        } else text

    }

    fun wrapText(paint: TextPaint, text: String, maxWidth: Int, maxLines: Int): String {

        val sb = StringBuilder()

        val staticLayout = StaticLayout(
            text, paint,
            maxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, true
        )

        val actualLines = staticLayout.lineCount
        val finalLines = min(actualLines, maxLines)

        for (eachLineIndex in 0 until finalLines) {
            val startOffset = staticLayout.getLineStart(eachLineIndex)
            val endOffset = staticLayout.getLineEnd(eachLineIndex)

            // Each substring keeps any newline that ended its line in the source, but wrap points
            // get no break added.
            var substring = text.substring(startOffset, endOffset)

            //ellipsize the text to make a beautiful output if lines more than what is allowed
            val shouldEllipsize =
                eachLineIndex == maxLines - 1 && actualLines > maxLines

            if (shouldEllipsize) {
                // TextUtils.ellipsize shortens the line with an end ellipsis only when the line is
                // wider than maxWidth. Otherwise the line comes back unchanged.
                val ellipsized = TextUtils.ellipsize(
                    substring, paint, maxWidth.toFloat(),
                    TextUtils.TruncateAt.END, true, null
                )
                substring = ellipsized.toString()
            }
            sb.append(substring)
        }

        return sb.toString()

    }

    /**
     * Builds an integer Rect centred on (x, y). For example, x 100, y 50, width 41 and height 20
     * give halves 20 and 10, and Rect(80, 40, 120, 60).
     */
    fun createCenteredRect(
        canvas: Canvas,
        x: Float,
        y: Float,
        width: Float,
        height: Float
    ): Rect {

        val screenWidthCenter = canvas.width / 2
        val screenHeightCenter = canvas.height / 2

        val rectWidthCenter = width.toInt() / 2
        val rectHeightCenter = height.toInt() / 2

        val left = x - rectWidthCenter
        val top = y - rectHeightCenter
        val right = x + rectWidthCenter
        val bottom = y + rectHeightCenter

        return Rect(
            left.toInt(), top.toInt(), right.toInt(),
            bottom.toInt()
        )

    }

    /**
     * Casts module, so it is valid only while a RectModule is being drawn. A stroke of 0 fills the
     * rect; any other value draws an outline of that width.
     */
    fun buildRectPaint(): Paint {
        val rectModule = module as RectModule
        val rectStroke = rectModule.stroke
        return Paint().apply {
            isAntiAlias = true
            style = if (rectStroke == 0f) Paint.Style.FILL else Paint.Style.STROKE
            color = Color.parseColor(rectModule.color)
            strokeWidth = rectStroke
        }
    }
}
