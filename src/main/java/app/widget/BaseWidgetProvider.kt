/*
 * Renders each home-screen widget into a bitmap and pushes it through RemoteViews, and keeps the
 * per-widget storage and the shared tick schedule in step with the widget's lifecycle. The
 * subclass builds a WidgetState via createState, which supplies the stored widget item, its
 * modules and the drawer. updateWidget is the single render path: it takes the size from the
 * widget options, wires a tap action and then draws either the configured modules or a
 * tap-to-configure prompt. Option changes redraw and then save the new pixel size, deletions
 * remove stored files, and disabling cancels the tick alarm once no widget of any size remains.
 */
package app.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import android.widget.RemoteViews
import androidx.core.graphics.withScale
import app.alarm.TimeTickScheduler
import app.widget.DateText.formatText
import app.model.module.TextModuleApi
import app.text.centerX
import app.text.centerY
import app.text.dpToPx
import app.text.drawableToBitmap
import app.text.getBounds
import com.devlomi.slorksit.R
import com.devlomi.slorksit.data.receivers.TimeTickReceiver
import com.devlomi.slorksit.ui.configure.ConfigureActivity
import java.io.File
import widgets.WidgetSizes

/**
 * Subclasses only choose the state through createState; updateWidget casts that state to
 * WidgetState, so an implementation returning another BaseWidgetState subtype makes every
 * lifecycle callback throw ClassCastException.
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {

    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {

        //0 is not a valid widget id, there is nothing to update
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return

        val widgetViews: RemoteViews = RemoteViews(context.packageName, R.layout.canvas_view)

        // The size comes from the live widget options rather than from storage, and in portrait
        // the widget's real size is min width by max height; both dp values are then converted
        // with dpToPx and truncated to whole pixels.
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

        val width = minWidth.toFloat().dpToPx().toInt()
        val height = maxHeight.toFloat().dpToPx().toInt()

        TimeTickScheduler(context).scheduleTick()

        // The width and height passed here are the converted pixel sizes, not the dp option
        // values.
        val widgetState = createState(context, appWidgetId, height, width) as WidgetState
        widgetState.widgetItem?.let { widgetItem ->


            val intent: Intent = when (val onTapAction = widgetItem.onTapAction) {
                "Slorks_Configure" -> {
                    // The configure screen receives the widget id and the same pixel size that
                    // this update draws at.
                    Intent(context, ConfigureActivity::class.java).apply {
                        putExtra("app-widget-id", appWidgetId)
                        putExtra("widget-width", width)
                        putExtra("widget-height", height)
                    }
                }
                "DO_NOTHING" -> {
                    //empty intent
                    Intent()
                }
                else -> {
                    //an empty intent when the app can't be launched
                    context.packageManager.getLaunchIntentForPackage(onTapAction) ?: Intent()
                }
            }

            // The request code is the widget id, so each widget keeps its own PendingIntent, and
            // FLAG_CANCEL_CURRENT replaces that widget's previous tap intent instead of reusing
            // its old extras.
            val pe = PendingIntent.getActivity(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            widgetViews.setOnClickPendingIntent(
                R.id.img_id,
                pe
            )

        }

        // Bitmap.createBitmap rejects a zero size, so nothing is pushed while the options report
        // no size; in that case the click intent set above is not applied either, because
        // updateAppWidget is only reached inside this block.
        if (minWidth > 0 && maxHeight > 0) {

            //this will be set to the actual updated bitmap
            var drawView: Bitmap? = null


            drawView = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(drawView)

            val modules = widgetState.modules

            // When there is no widget item or no module list, the empty bitmap is still set on the
            // view and pushed.
            widgetState.widgetItem?.also {

                //nothing is drawn without modules
                if (modules == null) return@also

                if (it.isConfigured) {

                    val hijriOffset = it.hijriOffset

                    val scale = it.scaling

                    // The background is drawn before the scale is applied, so only the modules
                    // shrink or grow; withScale saves the canvas, scales about the pivot and
                    // restores it. For example, with scale 0.5 a point 100 px right of the centre
                    // is drawn 50 px right of it.
                    widgetState.widgetDrawer.drawBackground(canvas, it)
                    val pivotX = canvas.centerX()
                    val pivotY = canvas.centerY()
                    canvas.withScale(scale, scale, pivotX, pivotY) {
                        modules.forEach { module ->

                            if (module is TextModuleApi) {
                                // textToDraw is overwritten on every update before drawModule
                                // runs, so the drawer always sees text formatted for this render
                                // and this offset.
                                val formattedText = formatText(module, hijriOffset)
                                module.textToDraw = formattedText
                            }

                            widgetState.widgetDrawer.drawModule(
                                hijriOffset,
                                module,
                                canvas
                            )
                        }
                    }
                } else {
                    widgetState.widgetDrawer.drawBackground(canvas, it)

                    // This branch draws the prompt for a widget that is not yet configured: the
                    // background, a text line and an icon.
                    val textPaint =TextPaint().apply {
                        isAntiAlias = true
                        color =Color.WHITE
                        textSize =15f.dpToPx()
                        textAlign= Paint.Align.LEFT
                    }

                    val text=widgetState.widgetDrawer.context.getString(R.string.tap_to_configure)
                    val bounds = text.getBounds(
                        textPaint
                    )

                    val textRect = widgetState.widgetDrawer.createCenteredRect(
                        canvas,
                        x = canvas.centerX(),
                        y = canvas.centerY(),
                        width = bounds.width().toFloat(),
                        height = bounds.height().toFloat()
                    )

                    // The text baseline is a fixed 50 dp (converted) from the top whatever the
                    // widget height, while its left edge comes from a rect centred on the canvas
                    // with the text's measured bounds.
                    val y= 50f.dpToPx()

                    val x =canvas.centerX() - bounds.width() / 2
                    canvas.drawText(
                        text,
                        textRect.left.toFloat(),
                        y,
                        textPaint)

                    // drawableToBitmap can yield null, and then only the background and the text
                    // are drawn.
                    val tapToConfigureIcon =widgetState.widgetDrawer.context.drawableToBitmap(R.drawable.ic_touch_app_big)
                    tapToConfigureIcon?.also{
                        val paint = Paint().apply {
                            isAntiAlias=true
                        }

                        // The rect has the icon's own pixel size and is centred on the canvas, so
                        // its top-left corner places the bitmap centred.
                        val rect = widgetState.widgetDrawer.createCenteredRect(
                            canvas,
                            x = canvas.centerX(),
                            y = canvas.centerY(),
                            width = it.width.toFloat(),
                            height = it.height.toFloat()
                        )

                        canvas.drawBitmap(it,
                            rect.left.toFloat(),
                            rect.top.toFloat(),
                            paint)
                    }
                }

            }


            widgetViews.setImageViewBitmap(
                R.id.img_id,
                drawView
            )

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, widgetViews)

        }


    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(
            context,
            appWidgetManager,
            appWidgetId,
            newOptions
        )
        // The redraw runs before the new size is saved, so it relies on the options held by
        // AppWidgetManager rather than on the stored item.
        updateWidget(context, appWidgetManager, appWidgetId)

        // A null bundle skips the save, and the stored item keeps its old size.
        newOptions?.also {
            //get the new height and width of the widget and save them to the widget's storage
            val minWidth = it.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val maxHeight = it.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

            val width = minWidth.toFloat().dpToPx().toInt()
            val height = maxHeight.toFloat().dpToPx().toInt()

            val widgetState = createState(context, appWidgetId, height, width) as WidgetState
            widgetState.widgetItem?.let {

                // Only the size fields change in the copy. For example, a min width of 200 is
                // stored as 200 converted by dpToPx and truncated to an integer.
                val copyWidgetItem = it.copy(widgetHeight = height, widgetWidth = width)

                val widgetStorage = WidgetStorage(widgetState.context, copyWidgetItem.appWidgetId)
                widgetStorage.writeWidget(copyWidgetItem)
            }
        }

    }

    /**
     * called when the widget is deleted [appWidgetIds] is an array in case multiple widgets were deleted
     * */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)

        context ?: return
        appWidgetIds ?: return

        for (widgetId in appWidgetIds) {

            // The sizes are -1 because this loop reads only the stored item from the state.
            val widgetState = createState(context, widgetId, -1, -1) as WidgetState

            // A widget whose item or module list is null keeps its preference entry and files,
            // because all the deletions below sit inside these blocks.
            widgetState.widgetItem?.also { widgetItem ->
                widgetItem.modules?.also { modules ->
                    val widgetStorage = WidgetStorage(widgetState.context, widgetId)
                    widgetStorage.getPrefs().also {
                        // The preference key is the widget id as text, for example "17" for widget
                        // 17.
                        it.prefs.edit().remove(widgetStorage.widgetId.toString()).apply()
                    }
                    widgetStorage.file.delete()

                    //delete all modules files
                    modules.forEach { File(widgetState.context.filesDir, "SLK_MODULE_${it}.json").delete() }
                }
            }
        }
    }

    /**
     * called when the last widget of this size is deleted; the schedule that every size shares is
     * cancelled only when no size has a widget left
     * */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        context?.also {
            val appWidgetManager = AppWidgetManager.getInstance(it)
            // Each provider class listed in WidgetSizes is queried, and one remaining widget of
            // any size keeps the alarm alive.
            if (WidgetSizes.providerClasses.any { size -> appWidgetManager.getAppWidgetIds(ComponentName(it, size)).isNotEmpty() }) return@also

            val alarmManager = it.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(it, TimeTickReceiver::class.java)
            intent.action = "INTENT_ACTION_TIME_TICK"
            val pendingIntent = PendingIntent.getBroadcast(
                it, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT
            )
            // AlarmManager.cancel removes alarms whose PendingIntent matches this one by
            // component, action and request code 0.
            alarmManager.cancel(pendingIntent)

        }
    }

    /**
     * The height and width arguments are in pixels, or -1 when the caller needs no size.
     */
    abstract fun createState(context: Context, appWidgetId: Int, height: Int, width: Int): BaseWidgetState

    override fun onEnabled(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // This runs when the first widget of this provider is added, so the tick schedule is
        // started before any onUpdate arrives.
        TimeTickScheduler(context).scheduleTick()
        updateWidget(context, appWidgetManager, 0)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each id is rendered independently, so an id that currently reports no size is skipped
        // without affecting the others.
        for (id in appWidgetIds) {
            updateWidget(context, appWidgetManager, id)
        }
    }

}
