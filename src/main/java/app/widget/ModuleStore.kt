/*
 * Stores widget modules with Gson, one JSON file per module id in the app's files directory, or in
 * the one `file` passed in. Loading parses each file twice: first as a placeholder to read the
 * module type, then as the matching concrete class. Saving and copying always use the store's own
 * moduleId, while loading accepts any id.
 */
package app.widget

import android.content.Context
import app.model.module.WidgetModule
import com.devlomi.slorksit.data.model.modules.PlaceholderModule
import com.devlomi.slorksit.data.model.modules.RectModule
import com.devlomi.slorksit.data.model.modules.RichTextModule
import com.devlomi.slorksit.data.model.modules.SeriesModule
import com.devlomi.slorksit.data.model.modules.TextModule
import com.google.gson.Gson
import java.io.File
import java.util.UUID

/**
 * A non-null `file` replaces the per-id path in every call, so all ids then read and write that
 * same file.
 */
class ModuleStore(private val context: Context, private val moduleId: String, private val file: File? = null) {

    fun loadModule(forModuleId: String): WidgetModule? {
        try {
            val json = moduleFile(forModuleId).readText()
            val gson = Gson()
            val placeholderWidgetModule = Gson().fromJson(
                moduleFile(forModuleId).readText(),
                PlaceholderModule::class.java
            )
            // moduleType chooses the concrete class. For example, a stored type 3 is parsed again
            // as RectModule, while an unknown type throws and becomes null below.
            val moduleClass =
                when (placeholderWidgetModule.moduleType) {
                    1 -> TextModule::class.java
                    2 -> RichTextModule::class.java
                    3 -> RectModule::class.java
                    4 -> SeriesModule::class.java
                    else -> throw IllegalArgumentException("Not Implemented Type error")
                }

            return gson.fromJson(json, moduleClass) as WidgetModule
        } catch (e: Exception) {
            // A missing file, malformed JSON or an unknown type all return null instead of raising
            // an error.
            return null
        }
    }

    fun saveModule(module: WidgetModule) {
        val file = moduleFile(moduleId)
        val json = Gson().toJson(module)
        if (!moduleFile(moduleId).exists()) {
            file.createNewFile()
        }

        // writeText replaces any earlier content, so saving again overwrites this module's
        // previous state.
        file.writeText(json)
    }

    private fun moduleFile(forModuleId: String): File {
        return file ?: File(
            context.filesDir,
            "SLK_MODULE_$forModuleId.json"
        )
    }

    fun copyModule(): WidgetModule? {
        val originalModule = loadModule(moduleId)
        originalModule?.let {
            val id = UUID.randomUUID().toString()
            // The copy gets a fresh random UUID as its moduleId and is only returned, not saved;
            // module types other than these four give null.
            return when (originalModule) {
                is TextModule -> originalModule.copy(moduleId = id)
                is RectModule -> originalModule.copy(moduleId = id)
                is RichTextModule -> originalModule.copy(moduleId = id)
                is SeriesModule -> originalModule.copy(moduleId = id)
                else -> null
            }
        } ?: return null

    }

    /**
     * Ids that fail to load are dropped, so the result keeps input order but can be shorter than
     * the input.
     */
    fun loadModules(modulesIds: ArrayList<String>): ArrayList<WidgetModule> =
        ArrayList(modulesIds.mapNotNull { loadModule(it) })
}
