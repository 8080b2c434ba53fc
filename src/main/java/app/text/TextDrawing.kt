package app.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.devlomi.slorksit.common.SlorksItApplication

/**
 * Rendering-related helpers used by the widget render pipeline.
 */


/**
 * Converts this dp value to pixels using the application's display density.
 */
fun Float.dpToPx() =
    (SlorksItApplication.instance.applicationContext.resources.displayMetrics.densityDpi / 160f) * this

/**
 * Draws multiline text (wrapped when it cannot fit on one line) using a
 * static-layout cache to avoid re-measuring the same layout across frames.
 */
fun Canvas.drawMultilineText(
    text: CharSequence,
    textPaint: TextPaint,
    width: Int,
    x: Float,
    y: Float,
    start: Int = 0,
    end: Int = text.length,
    alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    spacingmult: Float = 1f,
    spacingAdd: Float = 0f,
    includePad: Boolean = true,
    ellipsize: Int = width,
    ellipsizeWhere: TextUtils.TruncateAt? = null
) {
    // The key joins every layout input with '-' so a change in text, range, width, spacing,
    // padding or ellipsizing selects a different entry; the paint enters only through its string
    // form.
    val cacheKey = "$text-$start-$end-$textPaint-$width-$alignment-$spacingmult-$spacingAdd-$includePad-$ellipsize-$ellipsizeWhere"
    val layout = LayoutCache.let { cache: LayoutCache ->
        var cached = cache.layoutCache.get(cacheKey)
        if (cached == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // StaticLayout.Builder exists from API 23; its setLineSpacing takes the added
                // amount first and the multiplier second.
                cached = StaticLayout.Builder.obtain(text, start, end, textPaint, width).setAlignment(alignment)
                    .setLineSpacing(spacingAdd, spacingmult)
                    .setIncludePad(includePad)
                    .setEllipsizedWidth(ellipsize).setEllipsize(ellipsizeWhere).build()
            } else {
                // Before API 23 the constructor is the only way to build a layout with
                // ellipsizing.
                val staticLayout = StaticLayout(
                    text, start, end,
                    textPaint, width, alignment, spacingmult, spacingAdd, includePad, ellipsizeWhere, ellipsize
                )
                cached = staticLayout
                cache.layoutCache.put(cacheKey, staticLayout)
            }
        }
        cached
    }
    // The caller's matrix comes back through restoreToCount in the finally block, even when draw
    // throws.
    val save = this.save()
    this.translate(x, y)
    try {
        layout!!.draw(this)
    } finally {
        this.restoreToCount(save)
    }
}

fun Canvas.centerY(): Float = height / 2f

fun Canvas.centerX(): Float = width / 2f

/**
 * Measures the bounds of this text using [paint] and returns a fresh [Rect].
 */
fun String.getBounds(paint: Paint): Rect {
    val bounds = Rect()
    paint.getTextBounds(this, 0, this.length, bounds)
    return bounds
}

/**
 * Loads a drawable resource and draws it into a bitmap of its intrinsic size; null when no
 * drawable comes back for it.
 */
fun Context.drawableToBitmap(@DrawableRes drawableRes: Int): Bitmap? =
    ContextCompat.getDrawable(this, drawableRes)?.toBitmap()

fun toHexByte(value: Int): String {
    val hex = value.toString(16)
    // Pads to two digits: 10 gives "a", returned as "0a".
    return if (hex.length == 1) "0$hex" else hex
}

fun toHexColor(value: Int): String {
    // Unpacks ARGB bytes, so 0xFF336699 gives "#FF336699"; the mask drops the sign bits that shr
    // carries in.
    val alpha = (value shr 24) and 0xFF
    val red = (value shr 16) and 0xFF
    val green = (value shr 8) and 0xFF
    val blue = value and 0xFF
    return ("#" + toHexByte(alpha) + toHexByte(red) + toHexByte(green) + toHexByte(blue)).uppercase()
}
