/*
 * Loads the prebuilt widget templates that ship as zip files in the "widgets" assets folder and
 * posts them to the view model. Each asset is copied into the cache directory. It is then
 * extracted into its own folder under the files directory, unless an earlier extraction already
 * holds its widget.json. WidgetImporter turns that widget.json into a PrebuiltWidget.
 */
package ui.prebuiltwidgets

import app.error.WidgetLoadException
import com.devlomi.slorksit.data.importandexport.PrebuiltWidget
import data.widgetexport.WidgetImporter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrebuiltWidgetsLoader(private val viewModel: PrebuiltWidgetsViewModel, private val viewState: PrebuiltLoadState) {

    suspend fun publishWidgets() {
        // The cast throws unless the state is PrebuiltLoadState.Started, which supplies the app
        // widget id that the importer needs.
        val importer = WidgetImporter(viewModel.context, (viewState as PrebuiltLoadState.Started).appWidgetId)
        val widgetsList = ArrayList<PrebuiltWidget?>()

        // If listing the assets returns null, no result is posted at all.
        viewModel.context.assets.list("widgets")?.let {
            for (fileName in it) {
                widgetsList.add(
                    loadZippedTemplate(
                        File(fileName),
                        importer
                    )
                )
            }

            val result = ArrayList<PrebuiltWidget>()
            widgetsList.filterNotNullTo(result)
            // Nulls from failed copies are dropped first, and the result is then posted from
            // Dispatchers.Main.
            withContext(Dispatchers.Main) { viewModel.widgetsState.setValue(PrebuiltLoadResult.Success(result)) }
        }
    }

    private fun loadZippedTemplate(
        zipFile: File,
        importer: WidgetImporter
    ): PrebuiltWidget? {
        var extractedZip: File?
        val templatesDirectory =
            File("${importer.context.cacheDir}/PrebuiltTemplates/").path

        try {
            // For example, the asset "clock.zip" is copied to
            // cacheDir/PrebuiltTemplates/clock/clock.zip.
            val input = importer.context.assets.open("widgets/${zipFile.name}")
            val templateDirectoryName = zipFile.nameWithoutExtension
            val templateDirectory = File(templatesDirectory, templateDirectoryName)
            templateDirectory.mkdirs()

            val destinationZipFile = File(templateDirectory, zipFile.name)
            destinationZipFile.createNewFile()

            val output = FileOutputStream(destinationZipFile)
            val buffer = ByteArray(1024)
            var read: Int

            while (input.read(buffer).also { read = it } != -1) {
                output.write(buffer, 0, read)
            }
            input.close()
            output.flush()
            output.close()
            extractedZip = destinationZipFile
        } catch (e: IOException) {
            // A failed copy makes this template null, so it is left out of the posted list.
            extractedZip = null
        }

        return extractedZip?.let {
            val prebuiltTemplatesDirectory =
                File("${importer.context.filesDir}/PrebuiltTemplates/")
            // A template already extracted to filesDir/PrebuiltTemplates/<name>/widget.json is
            // loaded directly, without unzipping it again.
            if (prebuiltTemplatesDirectory.exists() && prebuiltTemplatesDirectory.listFiles().isNotEmpty()) {
                val templateDirectoryName = it.nameWithoutExtension
                val templateDirectory = File(prebuiltTemplatesDirectory, templateDirectoryName)
                val templateFile = File(templateDirectory, "widget.json")
                if (templateFile.exists()) {
                    return importer.loadPrebuilt(templateFile, templateDirectory)
                }
            }

            val templateDirectoryName = it.nameWithoutExtension
            val templateDirectory = File(prebuiltTemplatesDirectory, templateDirectoryName)
            templateDirectory.mkdirs()

            prebuiltTemplatesDirectory.delete()
            prebuiltTemplatesDirectory.mkdirs()

            // Extraction runs only when no extracted widget.json was found; for example, clock.zip
            // unpacks into filesDir/PrebuiltTemplates/clock.
            importer.getArchiver().unzip(it.path, templateDirectory.path)

            val templateFile = File(templateDirectory, "widget.json")
            if (!templateFile.exists()) {
                // This exception is not caught here, so a template without widget.json ends
                // publishWidgets before any remaining assets are loaded.
                throw WidgetLoadException()
            }

            return importer.loadPrebuilt(templateFile, templateDirectory)
        }

    }


}
