/*
 * Redraws the widget preview each time a WidgetEvent arrives and launches the pickers and screens
 * the configure activity asks for. For a preview update, it clears the activity's shared canvas
 * and draws the background, then each module under a temporary scale. It then shows the result in
 * the preview ImageView and resizes both the image and the view to fit a 250 dp box. The launching
 * branches set the activity's resultReceived flag before starting another activity for a result.
 */
package app.ui.widgetconfig.handlers

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.Observer

import app.alarm.WidgetEvent
import app.widget.WidgetRenderer
import app.text.centerX
import app.text.centerY
import app.text.dpToPx
import app.widget.DateText.formatText
import app.model.module.TextModuleApi
import app.picker.PickerSettings
import com.devlomi.slorksit.R
import com.devlomi.slorksit.ui.configure.ConfigureActivity
import com.devlomi.slorksit.ui.prebuilt_widgets.PrebuiltWidgetsActivity
import com.aldenix.multiapppicker.MultiAppPickerActivity

class ConfigureStateObserver<T>(private val activity: ConfigureActivity) : Observer<WidgetEvent> {
    override fun onChanged(event: WidgetEvent) {
        when (event) {
            is WidgetEvent.UpdateWidgetPreview -> {
                val (baseItem, modules) = event

                with(activity) {
                    val imgPreview = findViewById<ImageView>(R.id.img_preview)!!

                    imgPreview.setImageBitmap(null) //Make widget preview transparent first for a little moment

                    // MULTIPLY with a fully transparent colour gives alpha 0 and colour 0 for
                    // every pixel, so this wipes the previous preview off the canvas before the
                    // new one is drawn.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY)
                    val widgetRenderer = WidgetRenderer(activity)
                    widgetRenderer.drawBackground(canvas, baseItem)

                    //scale canvas to scale all modules
                    with(canvas) {
                        // The save/restore pair is closed in the finally block, so the module
                        // scale never carries over to later draws on this shared canvas, even when
                        // a module draw throws.
                        val saveCount = save()

                        // Scaling about the point from centerX()/centerY() shrinks or grows the
                        // modules around that point rather than toward the top-left corner.
                        scale(
                            baseItem.scaling,
                            baseItem.scaling,
                            //center X and Y as pivot for scaling
                            canvas.centerX(),
                            canvas.centerY()
                        )
                        try {
                            val hijriOffset = baseItem.hijriOffset
                            //draw modules
                            for (module in modules) {
                                //format text and draw it
                                if (module is TextModuleApi) {
                                    val formattedText =
                                        formatText(
                                            module,
                                            hijriOffset
                                        )
                                    // The formatted text is stored on the module before the module
                                    // is passed to drawModule; non-text modules skip this step.
                                    module.textToDraw = formattedText
                                }
                                widgetRenderer.drawModule(
                                    hijriOffset,
                                    module,
                                    canvas
                                )
                            }

                        } finally {
                            restoreToCount(saveCount)

                        }
                    }

                    //preview selected widget in image view
                    imgPreview.setImageBitmap(bitmap)

                    //Resize image view for best experience
                    var previewBitmap: Bitmap? = null
                    // A drawable that is not a BitmapDrawable is swallowed here and leaves
                    // previewBitmap null, which the next block turns into a
                    // NoSuchElementException.
                    try {
                        previewBitmap = (imgPreview.drawable as BitmapDrawable?)?.bitmap
                    } catch (e: NullPointerException) {
                        throw NoSuchElementException("No drawable on given view")
                    } catch (e: ClassCastException) {
                    }
                    val sourceBitmap = try {
                        previewBitmap!!
                    } catch (e: NullPointerException) {
                        throw NoSuchElementException("Can't find bitmap on given view/drawable")
                    }
                    val width = sourceBitmap.width
                    val height = sourceBitmap.height
                    //we want our widget preview to be within 250 dp
                    val dp250 = 250F.dpToPx()

                    Log.i("Scaling", "original width = $width")
                    Log.i("Scaling", "original height = $height")
                    Log.i("Scaling", "bounding = ${dp250.toInt()}")
                    val xScale = dp250.div(width)
                    val yScale = dp250.div(height)
                    // Taking the smaller factor makes the longer side fill the box exactly. For
                    // example, with dp250 at 500 px, an 800x400 bitmap gives xScale 0.625 and
                    // yScale 1.25, so it becomes 500x250. Bitmaps smaller than the box are scaled
                    // up.
                    val scaling = if (xScale <= yScale) xScale else yScale


                    Log.i("Scaling", "xScale = $xScale")
                    Log.i("Scaling", "yScale = $yScale")
                    Log.i("Scaling", "scaling = $scaling")

                    val matrix = Matrix()

                    matrix.postScale(scaling, scaling)
                    // This builds a new bitmap from the whole source through the matrix, with
                    // filtering on. The size read back from it is what sets the view size below.
                    val scaledBitmap =
                        Bitmap.createBitmap(
                            sourceBitmap,
                            0,
                            0,
                            width,
                            height,
                            matrix,
                            true
                        )
                    val newScaledWidth = scaledBitmap.width
                    val newScaledHeight = scaledBitmap.height
                    val scaledBitmapDrawable =
                        BitmapDrawable(imgPreview.context.resources, scaledBitmap)

                    Log.i("Scaling", "scaled width = $newScaledWidth")
                    Log.i("Scaling", "scaled height = $newScaledHeight")

                    imgPreview.setImageDrawable(scaledBitmapDrawable)
                    // The cast requires the preview's parent to be a FrameLayout; any other parent
                    // makes this throw ClassCastException.
                    val newLayoutParams =
                        imgPreview.layoutParams as FrameLayout.LayoutParams
                    newLayoutParams.width = newScaledWidth
                    newLayoutParams.height = newScaledHeight
                    imgPreview.layoutParams = newLayoutParams

                    Log.i("Scaling", "done")
                }
            }
            is WidgetEvent.ShowTapActions -> {
                // The dialog's listener gets the index of the tapped row, so the order of these
                // three strings decides which action each index means.
                AlertDialog.Builder(activity).apply {
                    setItems(
                        arrayOf(
                            activity.getString(R.string.configure_widget),
                            activity.getString(R.string.choose_app),
                            activity.getString(R.string.do_nothing)
                        ),
                        DialogChoiceListener(activity)
                    )

                }.show()

            }
            is WidgetEvent.PickApp -> {
                activity.resultReceived = true

                // Inside apply, this.activity is the PickerSettings' own activity. The configure
                // activity's request code has to be reached through this@ConfigureStateObserver.
                PickerSettings(activity).apply {
                    multiSelect = false
                    showSearch = true
                    showHeader = true
                    val requestCode = this@ConfigureStateObserver.activity.selectionRequestCode
                    //the picker is launched from the activity held by the settings
                    val intent = Intent(this.activity, MultiAppPickerActivity::class.java)
                    // The settings object itself travels to MultiAppPickerActivity as the
                    // "builder" extra.
                    intent.putExtra("builder", this)
                    this.activity.startActivityForResult(intent, requestCode)
                }
            }
            is WidgetEvent.OpenDocument -> {
                // If no app can handle ACTION_OPEN_DOCUMENT, startActivityForResult throws, and
                // the user gets a short error toast instead of a crash.
                try {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

                    intent.type = "*/*"
                    activity.resultReceived = true
                    // The chosen document comes back to the activity's onActivityResult under
                    // request code 2560.
                    activity.startActivityForResult(intent, 2560)
                } catch (e: Exception) {
                    Toast.makeText(
                        activity,
                        R.string.unknown_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
            is WidgetEvent.OpenPrebuiltWidgets -> {
                val appWidgetId = event.appWidgetId
                activity.resultReceived = true
                val intent = Intent(activity, PrebuiltWidgetsActivity::class.java)
                // PrebuiltWidgetsActivity reads this key back, falling back to -1 when it is
                // absent.
                intent.putExtra("app-widget-id", appWidgetId)
                activity.startActivityForResult(intent, activity.preBuiltRequestCode)

            }
            else -> {}
        }
    }

}
