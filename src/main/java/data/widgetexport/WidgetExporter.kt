/*
 * Builds a widget archive. Each module is written to its own JSON file in the cache directory and
 * drawn onto a bitmap of the widget's size. The bitmap becomes a small JPEG preview, the widget
 * itself goes to widget.json, and ZipArchiver packs all of these files. Both export methods follow
 * the same steps and delete the cache files at the end; exportToUri also builds the archive in the
 * cache first and then copies it through the content resolver.
 */
package data.widgetexport

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import app.error.WidgetException
import app.model.module.WidgetModule
import app.widget.WidgetRenderer
import com.devlomi.slorksit.data.model.WidgetItem
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class WidgetExporter {

    private val zipArchiver: ZipArchiver by lazy { ZipArchiver() }

    /**
     * Writes the [widgetItem], its [modules] and a preview image into a zip archive at [path]
     */
    fun exportToPath(context: Context, widgetItem: WidgetItem, modules: List<WidgetModule>, path: String?): String? {
        val entries = arrayListOf<String>()
        val gson = Gson()
        // The canvas gets the widget background first, and then each module is drawn over it in
        // list order, so later modules paint over earlier ones.
        val bitmap = Bitmap.createBitmap(widgetItem.widgetWidth, widgetItem.widgetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val renderer = WidgetRenderer(context)
        renderer.drawBackground(canvas, widgetItem)
        val hijriOffset = widgetItem.hijriOffset
        modules.forEach { module ->
            val json = gson.toJson(module)
            // Cache files are named by moduleId, and because the archive stores entries flat, each
            // one becomes <moduleId>.json at the archive root.
            val jsonFile = File(context.cacheDir, "${module.moduleId}.json")
            jsonFile.createNewFile()
            jsonFile.writeText(json)
            entries.add(jsonFile.path)
            renderer.drawModule(hijriOffset, module, canvas)
        }

        // At this point the list holds only module files, so an empty modules list throws
        // WidgetException before any preview or widget file is created.
        if (entries.isEmpty()) throw WidgetException()

        try {
            val previewFile = File(context.cacheDir, "preview.jpg")
            FileOutputStream(previewFile.path).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out)
            }
            entries.add(previewFile.path)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val widgetJson = gson.toJson(widgetItem)
        val widgetFile = File(context.cacheDir, "widget.json")
        widgetFile.writeText(widgetJson)
        entries.add(widgetFile.path)

        zipArchiver.zip(entries.toTypedArray(), path)

        // Deletion errors are ignored, so cleanup never fails an export whose archive has already
        // been written.
        for (entry in entries) {
            try {
                File(entry).delete()
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * Writes the [widgetItem], its [modules] and a preview image into a temporary zip archive
     * and copies it to [uri]
     */
    fun exportToUri(context: Context, widgetItem: WidgetItem, modules: List<WidgetModule>, uri: Uri): String {
        val entries = arrayListOf<String>()
        val gson = Gson()
        val bitmap = Bitmap.createBitmap(widgetItem.widgetWidth, widgetItem.widgetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val renderer = WidgetRenderer(context)
        renderer.drawBackground(canvas, widgetItem)
        val hijriOffset = widgetItem.hijriOffset
        modules.forEach { module ->
            val json = gson.toJson(module)
            val jsonFile = File(context.cacheDir, "${module.moduleId}.json")
            jsonFile.createNewFile()
            jsonFile.writeText(json)
            entries.add(jsonFile.path)
            renderer.drawModule(hijriOffset, module, canvas)
        }

        if (entries.isEmpty()) throw WidgetException()

        try {
            val previewFile = File(context.cacheDir, "preview.jpg")
            FileOutputStream(previewFile.path).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out)
            }
            entries.add(previewFile.path)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val widgetJson = gson.toJson(widgetItem)
        val widgetFile = File(context.cacheDir, "widget.json")
        widgetFile.writeText(widgetJson)
        entries.add(widgetFile.path)

        // The random name keeps this staging archive from clashing with other files in the cache
        // directory.
        val localFile = File(context.cacheDir, UUID.randomUUID().toString() + ".slorks")
        zipArchiver.zip(entries.toTypedArray(), localFile.path)

        context.contentResolver.openOutputStream(uri).use {
            // The whole archive is read into memory and written in one call; if the resolver
            // returns no stream, nothing is written and no error is raised.
            it?.write(localFile.readBytes())
        }

        for (entry in entries) {
            try {
                File(entry).delete()
            } catch (e: Exception) {
            }
        }

        localFile.delete()
        return "path"
    }
}
