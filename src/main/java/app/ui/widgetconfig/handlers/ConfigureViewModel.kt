/*
 * Keeps the in-memory editing state of one app widget, a WidgetItem plus an ordered list of its
 * modules, and turns each WidgetEditAction passed to viewStateOccurred into changes to that state
 * and into events posted on its LiveData fields. Most actions change widgetItem, modules, the
 * single selectedModule or the selectedItems multi-selection. They then post UpdateWidgetPreview
 * on actions so the preview redraws. Storage goes through ModuleStore for each module and
 * WidgetStorage for each widget id: Save and the Prebuilt branch write both, and imports and Empty
 * delete per-module JSON files from filesDir. LoadWidget must run first, since it sets
 * appWidgetId, widgetItem and modules, which most other branches read.
 */
package app.ui.widgetconfig.handlers

import android.app.Application
import android.graphics.Paint
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.alarm.WidgetEditAction
import app.alarm.WidgetEvent
import app.error.WidgetException
import app.model.module.StyledModule
import app.model.module.TextModuleApi
import app.model.module.WidgetModule
import app.modules.ModuleEvent
import app.modulesettings.listeners.ModuleSettingsState
import app.text.toHexColor
import app.widget.ModuleStore
import app.widget.WidgetStorage
import app.widget.sizes.WidgetSizeMapper
import com.devlomi.slorksit.R
import com.devlomi.slorksit.data.importandexport.PrebuiltWidget
import com.devlomi.slorksit.data.model.WidgetItem
import com.devlomi.slorksit.data.model.modules.RectModule
import com.devlomi.slorksit.data.model.modules.RichTextModule
import com.devlomi.slorksit.data.model.modules.SeriesModule
import com.devlomi.slorksit.data.model.modules.TextModule
import data.widgetexport.WidgetExporter
import data.widgetexport.WidgetImporter
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the editing state of one app widget: widgetItem plus its ordered modules. Both are
 * lateinit and must be assigned, by LoadWidget or a successful import, before any action reads them.
 * Otherwise UninitializedPropertyAccessException is thrown.
 */
class ConfigureViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Created on first use. Only the ExportToUri and ExportToPath branches call it.
     */
    private val repository by lazy { WidgetExporter() }
    /**
     * Multi-selection used by the ModuleChecked, DuplicateSelected, DeleteSelected and Nudge
     * actions. This is separate from selectedModule, the single module being edited.
     */
    private val selectedItems = ArrayList<WidgetModule>()
    /**
     * This stays -1 until a LoadWidget action supplies the real id.
     */
    private var appWidgetId: Int = -1
    /**
     * The single module whose settings are being edited. The add functions, SelectModule and
     * ModuleSetting set it, and every UpdateWidgetPreview in this class passes it along. When it
     * is null, ModuleSetting changes no module, and DatePattern, SeriesPattern and
     * DispositionOrder return early.
     */
    private var selectedModule: WidgetModule? = null

    /**
     * Ordered list that the preview and the exports use, sorted by index when loaded or imported.
     * widgetItem.modules holds the matching ids, and DeleteSelected, DuplicateSelected and Save
     * rebuild it from this list.
     */
    lateinit var modules: ArrayList<WidgetModule>
    /**
     * Edited in place by Scale, HijriOffset, BackgroundColor and the tap-action branches. Imports
     * replace it with a copy that keeps the current appWidgetId and widgetSize.
     */
    lateinit var widgetItem: WidgetItem

    /**
     * Publishes the selectedItems list itself rather than a copy. A later add, remove or clear on
     * that list therefore also changes the value that observers already hold.
     */
    val selectedModules = MutableLiveData<List<WidgetModule>>()
    /**
     * The add functions post ModuleChanged here, carrying the module they just built.
     */
    val stateEvents = MutableLiveData<WidgetEditAction>()
    /**
     * Main event stream for the editor screen: preview redraws, module selection, and requests to
     * open the module, app, document or prebuilt pickers.
     */
    val actions = MutableLiveData<WidgetEvent>()
    val moduleSettingsEvents = MutableLiveData<ModuleSettingsState>()
    val listEvents = MutableLiveData<ModuleEvent>()
    /**
     * messages and statusEvents both carry ConfigureEvent. Import results, loading state and
     * navigation go to statusEvents, and the widget item and the export toasts go to messages.
     */
    val messages = MutableLiveData<ConfigureEvent>()
    val statusEvents = MutableLiveData<ConfigureEvent>()

    /**
     * Builds a text module centred on the widget, for example at (100, 50) on a 200 by 100 widget,
     * with its text wrapped by wrapWithSeparators. The module is not added to modules here. The
     * AddModule branch appends selectedModule after this returns.
     */
    fun addTextModule(s: String) {
        val module = TextModule(
            "",
            UUID.randomUUID().toString(),
            1,
            0f,
            0f,
            0f,
            0,
            "Roboto-Regular.ttf",
            20f,
            "#71ffffff",
            Paint.Align.LEFT,
            0,
            0,
            ""
        )

        module.xOffset = widgetItem.widgetWidth / 2f
        module.yOffset = widgetItem.widgetHeight / 2f
        module.text = wrapWithSeparators(s)
        // The new module takes the last module's index, so both share it. For example, a last
        // index of 3 gives 3, and an empty list gives 0.
        module.index = modules.lastOrNull()?.index ?: 0
        // Posted on stateEvents, not on actions, so no preview redraw happens until AddModule
        // posts one.
        stateEvents.value = WidgetEditAction.ModuleChanged(module)
        selectedModule = module
    }

    /**
     * Puts one semicolon before the input and one after it. For example, HH:mm becomes ;HH:mm; and
     * EEEE becomes ;EEEE;.
     */
    fun wrapWithSeparators(s: String): String {
        return   StringBuilder(s)
            .insert(0, ";")
            .append(";")
            .toString()
    }

    /**
     * Same placement, index and selection steps as addTextModule, for a series module. Its pattern
     * is set to dd EEEE after construction.
     */
    fun addSeriesModule() {
        val m = SeriesModule(
            "",
            UUID.randomUUID().toString(),
            4,
            0f,
            0f,
            0f,
            0,
            "",
            1,
            "",
            "Roboto-Regular.ttf",
            20f,
            "#71ffffff",
            20f,
            "#FFFFFF",
            "Roboto-Regular.ttf",
            1,
            0f,
            Paint.Align.LEFT,
            0,
            0
        )

        // The pattern is set directly and, unlike the text of the text modules, is not wrapped
        // with separators.
        m.pattern = "dd EEEE"
        m.xOffset = widgetItem.widgetWidth / 2f
        m.yOffset = widgetItem.widgetHeight / 2f
        m.index = modules.lastOrNull()?.index ?: 0
        stateEvents.value = WidgetEditAction.ModuleChanged(m)
        selectedModule = m
    }

    /**
     * Same centring and index rule as addTextModule, for a rectangle module. There is no text to
     * wrap.
     */
    fun addRectModule() {
        val m = RectModule(
            "",
            UUID.randomUUID().toString(),
            3,
            0f,
            0f,
            0f,
            0,
            100f, 100f,
            0f,
            "#FFFFFF",
        )

        m.xOffset = widgetItem.widgetWidth / 2f
        m.yOffset = widgetItem.widgetHeight / 2f

        m.index = modules.lastOrNull()?.index ?: 0

        stateEvents.value = WidgetEditAction.ModuleChanged(m)
        selectedModule = m

    }

    /**
     * Rich-text counterpart of addTextModule. The input, EEEE when called from AddModule, is
     * wrapped the same way.
     */
    fun addRichTextModule(s: String) {
        val module = RichTextModule(
            "",
            UUID.randomUUID().toString(),
            2,
            0f,
            0f,
            0f,
            0,
            "Roboto-Regular.ttf",
            20f,
            "#71ffffff",
            Paint.Align.LEFT,
            0,
            0,
            "",
            900,
            10,
            ""
        )

        module.xOffset = widgetItem.widgetWidth / 2f
        module.yOffset = widgetItem.widgetHeight / 2f

        module.text = wrapWithSeparators(s)

        module.index = modules.lastOrNull()?.index ?: 0

        stateEvents.value = WidgetEditAction.ModuleChanged(module)

        selectedModule = module
    }

    /**
     * Finds the first module with the given id and stores that same object back at its own
     * position, so the list keeps its order and size. A null or unknown id returns with no change.
     * Callers change the module object in place before calling, so the list entry already holds
     * the edit.
     */
    fun replaceModule(moduleId: String?) {
        val it = modules.firstOrNull { it.moduleId == moduleId } ?: return
        val indexOf = modules.indexOf(it)
        if (indexOf != -1) {
            modules[indexOf] = it
        }
    }

    /**
     * Single entry point for editor actions. Every branch except Prebuilt runs fully on the
     * calling thread, and setting a LiveData value requires the main thread, so this must be
     * called from it.
     */
    fun viewStateOccurred(state: WidgetEditAction) {
        when (state) {
            is WidgetEditAction.ImportFromFile -> {
                // Kept so that the stored files of the replaced modules can be deleted once the
                // new state is in place. If the importer throws, modules and widgetItem keep their
                // old values and no file is deleted.
                val oldModules = modules
                try {
                    val importer = WidgetImporter(getApplication(), appWidgetId)
                    val pair = importer.importFromFile(File(null as String?))
                    //sorted modules
                    val sortedModules =
                        ArrayList(pair.second.sortedWith(ModuleIndexComparator(1)))
                    val widget = pair.first
                    // The imported widget takes the current widgetSize and appWidgetId, so only
                    // its other fields come from the import.
                    val widgetSize = widgetItem.widgetSize
                    val appWidgetId = widgetItem.appWidgetId

                    widgetItem = widget.copy(appWidgetId = appWidgetId, widgetSize = widgetSize)
                    modules = sortedModules
                    statusEvents.value =
                        ConfigureEvent.ShowDialog(
                            getApplication<Application>()
                                .getString(R.string.import_succeed)
                        )

                    messages.value =
                        ConfigureEvent.ShowWidgetItem(
                            widgetItem
                        )

                    actions.value =
                        WidgetEvent.UpdateWidgetPreview(
                            widgetItem,
                            modules,
                            selectedModule
                        )

                    // Deletes SLK_MODULE_<id>.json in filesDir for each replaced module. This
                    // happens after the preview events are posted. The outer loop repeats the same
                    // set of deletions once for each old module.
                    for (it in oldModules) {
                        val toList = oldModules.map { it.moduleId }
                        for (textModuleId in toList) {
                            File(
                                getApplication<Application>().filesDir,
                                "SLK_MODULE_" + textModuleId + ".json"
                            ).delete()
                        }
                    }


                } catch (e: Exception) {

                    // WidgetException maps to the "nothing to save" text and every other exception
                    // to the unknown-error text. The exception detail is not shown to the user.
                    val errorMessage: String = when (e) {
                        is WidgetException -> {
                            getApplication<Application>()
                                .getString(R.string.nothing_to_save)
                        }

                        else -> {
                            getApplication<Application>()
                                .getString(R.string.unknown_error)
                        }
                    }

                    statusEvents.value = ConfigureEvent.ShowToast(errorMessage)
                }

            }

            is WidgetEditAction.NewModule -> {
                actions.value = WidgetEvent.OpenNewModule
            }

            is WidgetEditAction.Prebuilt -> {

                // Shows the loading state, then does the file work and the rebuild on
                // Dispatchers.Default. The LiveData updates are sent back through
                // withContext(Dispatchers.Main), but widgetItem and modules themselves are
                // assigned on the background thread.
                statusEvents.value = ConfigureEvent.SetLoading(true)
                viewModelScope.launch(Dispatchers.Default) {
                    try {
                        val prebuiltWidget: PrebuiltWidget = state.prebuiltWidget

                        // Deletes the stored files of the current modules before any new module is
                        // written.
                        for (textModuleId in modules.map { it.moduleId }) {
                            File(
                                getApplication<Application>().filesDir,
                                "SLK_MODULE_" + textModuleId + ".json"
                            ).delete()
                        }

                        val m = mutableListOf<WidgetModule>()

                        // Each prebuilt module gets a fresh random id. The id is set on the object
                        // from the prebuilt list itself, which is then used as the widget's
                        // module.
                        for (it in prebuiltWidget.modules) {
                            val newModuleId: String = UUID.randomUUID().toString()
                            it.moduleId = newModuleId
                            m.add(it)
                        }

                        //sorted modules
                        val sortedModules: List<WidgetModule> =
                            m.sortedWith(ModuleIndexOrder())

                        val widget = prebuiltWidget.widget
                        val widgetSize = widgetItem.widgetSize
                        val appWidgetId = widgetItem.appWidgetId

                        // Unlike the file and uri imports, this rebuilds the id list from the
                        // sorted modules, in the same order.
                        widgetItem = widget.copy(
                            appWidgetId = appWidgetId,
                            widgetSize = widgetSize,
                            modules = ArrayList(sortedModules.map { it.moduleId })
                        )
                        modules = ArrayList(sortedModules)

                        // Save the individual modules
                        for (module in modules) {
                            ModuleStore(
                                getApplication<Application>(),
                                module.moduleId
                            ).saveModule(module)
                        }

                        // Save the widget with modules references
                        WidgetStorage(
                            getApplication<Application>(),
                            this@ConfigureViewModel.appWidgetId
                        ).writeWidget(widgetItem)

                        withContext(Dispatchers.Main) {
                            messages.value = ConfigureEvent.ShowWidgetItem(widgetItem)

                            statusEvents.value = ConfigureEvent.ShowDialog(
                                getApplication<Application>()
                                    .getString(R.string.import_succeed)
                            )

                            actions.value = WidgetEvent.UpdateWidgetPreview(
                                widgetItem,
                                modules,
                                selectedModule
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception in the block clears the loading state and then shows the
                        // unknown-error text on statusEvents.
                        withContext(Dispatchers.Main) {
                            statusEvents.value = ConfigureEvent.SetLoading(false)
                            statusEvents.value = ConfigureEvent.ShowToast(
                                getApplication<Application>().getString(R.string.unknown_error)
                            )
                        }
                    }
                }
            }

            is WidgetEditAction.ImportFromUri -> {
                // Same flow as ImportFromFile, using the document uri from the action. The stored
                // files of the old modules are deleted only after the new state and events are
                // set.
                val oldModules = modules
                try {
                    val importer = WidgetImporter(getApplication(), appWidgetId)
                    val pair = importer.importFromUri(state.value)
                    //sorted modules
                    val sortedModules =
                        ArrayList(pair.second.sortedWith(ModuleIndexComparator(2)))

                    val widget = pair.first
                    val widgetSize = widgetItem.widgetSize
                    val appWidgetId = widgetItem.appWidgetId

                    widgetItem = widget.copy(appWidgetId = appWidgetId, widgetSize = widgetSize)
                    modules = sortedModules
                    statusEvents.value =
                        ConfigureEvent.ShowDialog(
                            getApplication<Application>()
                                .getString(R.string.import_succeed)
                        )

                    messages.value =
                        ConfigureEvent.ShowWidgetItem(
                            widgetItem
                        )

                    actions.value =
                        WidgetEvent.UpdateWidgetPreview(
                            widgetItem,
                            modules,
                            selectedModule
                        )

                    for (it in oldModules) {
                        val toList = oldModules.map { it.moduleId }
                        for (textModuleId in toList) {
                            File(
                                getApplication<Application>().filesDir,
                                "SLK_MODULE_" + textModuleId + ".json"
                            ).delete()
                        }
                    }


                } catch (e: Exception) {

                    val errorMessage: String = when (e) {
                        is WidgetException -> {
                            getApplication<Application>()
                                .getString(R.string.nothing_to_save)
                        }

                        else -> {
                            getApplication<Application>()
                                .getString(R.string.unknown_error)
                        }
                    }

                    statusEvents.value = ConfigureEvent.ShowToast(errorMessage)
                }

            }

            is WidgetEditAction.ExportToUri -> {
                // Exports the current widgetItem and modules to the uri from the action. An
                // exception is mapped as in the imports, but the toast goes to messages rather
                // than statusEvents.
                try {
                    val message = getApplication<Application>()
                        .getString(R.string.export_succeed)

                    repository.exportToUri(
                        getApplication(),
                        widgetItem,
                        modules,
                        state.value
                    )

                    messages.value = ConfigureEvent.ShowToast("$message path")
                } catch (e: Exception) {

                    val errorMessage = when (e) {
                        is WidgetException -> {
                            getApplication<Application>().getString(R.string.nothing_to_save)
                        }

                        else -> {
                            getApplication<Application>()
                                .getString(R.string.unknown_error)
                        }
                    }
                    messages.value = ConfigureEvent.ShowToast(errorMessage)
                }
            }

            is WidgetEditAction.ExportToPath -> {
                try {

                    val message = getApplication<Application>()
                        .getString(R.string.export_succeed)

                    // Passes null as the last argument, where ExportToUri passes the action's uri.
                    // Error mapping and the toast stream are the same.
                    repository.exportToPath(
                        getApplication(),
                        widgetItem,
                        modules,
                        null
                    )

                    messages.value = ConfigureEvent.ShowToast("$message null")
                } catch (e: Exception) {

                    val errorMessage = when (e) {
                        is WidgetException -> {
                            getApplication<Application>().getString(R.string.nothing_to_save)
                        }

                        else -> {
                            getApplication<Application>()
                                .getString(R.string.unknown_error)
                        }
                    }
                    messages.value = ConfigureEvent.ShowToast(errorMessage)
                }
            }

            is WidgetEditAction.SelectModule -> {
                // Only changes which module later setting actions apply to. No event is posted.
                selectedModule = state.value
            }

            is WidgetEditAction.Refresh -> {
                // Re-posts the whole state to each stream: the preview, the settings panel for the
                // selected module if there is one, the module list and the widget item.
                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule
                )

                selectedModule?.let {
                    moduleSettingsEvents.value = ModuleSettingsState.Selected(it)
                }

                listEvents.value = ModuleEvent.ModulesUpdated(modules)

                messages.value = ConfigureEvent.ShowWidgetItem(widgetItem)
            }

            is WidgetEditAction.DeleteSelected -> {
                // Removal matches by moduleId. The stored files of the removed modules are not
                // deleted here, only by a later Save, import or Empty.
                val selectedIds = selectedItems.map { it.moduleId }

                modules.removeAll { selectedIds.contains(it.moduleId) }

                selectedItems.clear()

                selectedModules.value = selectedItems

                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule
                )

                // The id list is rebuilt after the preview event, so widgetItem.modules matches
                // modules from here on.
                widgetItem.modules = ArrayList(modules.map { it.moduleId })

                listEvents.value = ModuleEvent.ModulesUpdated(modules)
            }

            is WidgetEditAction.DuplicateSelected -> {
                // Only the first selected module is duplicated. An empty selection, or a null
                // result from copyModule, returns with no change and leaves the selection as it
                // was.
                val first = selectedItems.firstOrNull() ?: return
                val module = ModuleStore(
                    getApplication<Application>(),
                    first.moduleId
                ).copyModule() ?: return

                // Same index rule as the add functions: the copy shares the last module's index.
                module.index = modules.lastOrNull()?.index ?: 0

                modules.add(module)

                // The contains check keeps the id list free of repeats. The rebuild below replaces
                // the list anyway.
                if (!widgetItem.modules.contains(module.moduleId)) {
                    widgetItem.modules.add(module.moduleId)
                }

                selectedItems.clear()

                selectedModules.value = selectedItems

                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule
                )

                widgetItem.modules = ArrayList(modules.map { it.moduleId })

                listEvents.value = ModuleEvent.ModulesUpdated(modules)
            }

            is WidgetEditAction.ModuleChanged -> {
                // The module is looked up by id in modules. A module that is not in the list is
                // not added, and only the preview redraw takes effect.
                replaceModule(state.module.moduleId)

                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule
                )
            }

            is WidgetEditAction.ChooseTapAction -> {
                actions.value = WidgetEvent.ShowTapActions
            }

            is WidgetEditAction.ChooseWidgetType -> {
                //start widget types activity
                statusEvents.value = ConfigureEvent.NavigateToWidgetTypes.INSTANCE
            }

            is WidgetEditAction.Close, is WidgetEditAction.Apply -> {
                // Close and Apply behave the same. Both ask to launch the widget class that
                // WidgetSizeMapper gives for the current widgetSize.
                statusEvents.value = ConfigureEvent.LaunchWidgetClass(
                    WidgetSizeMapper.getWidgetClass(widgetItem.widgetSize)
                )
            }

            is WidgetEditAction.TapActionChoice -> {
                // A value of 0 stores a fixed action string and 1 asks for an app picker, whose
                // result arrives later as PickedApps. Any other value stores DO_NOTHING. No
                // preview event is posted in any case.
                if (state.value == 0) {
                    widgetItem.onTapAction = "Slorks_Configure"
                } else if (state.value == 1) {
                    actions.value = WidgetEvent.PickApp
                } else {
                    widgetItem.onTapAction = "DO_NOTHING"
                }
            }

            is WidgetEditAction.AddModule -> {
                // Values 1 to 4 choose text, rich text, rectangle or series. Each add function
                // sets selectedModule, which the block below then appends to modules and to the id
                // list.
                when (state.value) {
                    1 ->
                        addTextModule("HH:mm")

                    2 ->
                        addRichTextModule("EEEE")

                    3 ->
                        addRectModule()

                    4 ->
                        addSeriesModule()
                }

                selectedModule?.let { module ->
                    modules.add(module)
                    // The id is added only when it is absent, so widgetItem.modules holds distinct
                    // ids.
                    if (!widgetItem.modules.contains(module.moduleId)) {
                        widgetItem.modules.add(module.moduleId)
                    }
                }


                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule
                )
            }

            is WidgetEditAction.Scale -> {
                // scaling is the fraction and userScaling is the whole percentage. For example, a
                // scale of 150 gives a scaling of 1.5 and a userScaling of 150.
                val percent = state.scale.toInt()
                widgetItem.scaling = percent / 100f
                widgetItem.userScaling = percent

                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule
                )
            }

            is WidgetEditAction.HijriOffset -> {
                // Stored as given. Its only effect shown here is the preview redraw.
                widgetItem.hijriOffset = state.value


                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule
                )
            }

            is WidgetEditAction.BackgroundColor -> {
                // toHexColor turns the picked colour into the hex string that the widget stores.
                widgetItem.backgroundColor = toHexColor(state.color)

                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule
                )
            }

            is WidgetEditAction.ModuleSetting -> {

                // Each setting is applied only when the selected module has the matching type: a
                // safe cast that does not match yields null, and the assignment is skipped.
                // Numeric settings parse value.toString(), so a value that is not a number makes
                // this call throw NumberFormatException.
                val module = selectedModule
                if (module != null) {
                    val styledModule = module as? StyledModule
                    val textModule = module as? TextModule
                    val richTextModule = module as? RichTextModule
                    val seriesModule = module as? SeriesModule
                    val rectModule = module as? RectModule

                    val value = state.value

                    when (state) {
                        is WidgetEditAction.ModuleSetting.XOffset -> {
                            // Offsets and rotation are on WidgetModule itself, so they apply to
                            // every module type.
                            module.xOffset = value.toString().toFloat()
                        }

                        is WidgetEditAction.ModuleSetting.YOffset -> {
                            module.yOffset = value.toString().toFloat()
                        }

                        is WidgetEditAction.ModuleSetting.SelectedFontName -> {
                            seriesModule?.selectedFontName = value.toString()
                        }

                        is WidgetEditAction.ModuleSetting.LowerOrAbove -> {
                            // For example, 0 gives lowerOrAbove 1, and any other number gives 2.
                            val above = value.toString().toInt() != 0
                            seriesModule?.lowerOrAbove = if (above) 2 else 1
                        }

                        is WidgetEditAction.ModuleSetting.SelectedFontSize -> {
                            seriesModule?.selectedFontSize = value.toString().toFloat()
                        }

                        is WidgetEditAction.ModuleSetting.RectColor -> {
                            rectModule?.color = value.toString()
                        }

                        is WidgetEditAction.ModuleSetting.FontName -> {
                            styledModule?.fontName =
                                value.toString()
                        }

                        is WidgetEditAction.ModuleSetting.Rotation -> {
                            module.rotation = value.toString().toFloat()
                        }

                        is WidgetEditAction.ModuleSetting.Spacing -> {
                            seriesModule?.spacing = value.toString().toFloat()
                        }

                        is WidgetEditAction.ModuleSetting.FontSize -> {
                            styledModule?.fontSize =
                                value.toString().toFloat()
                        }

                        is WidgetEditAction.ModuleSetting.Alignment -> {
                            // Unlike the other settings, this casts value directly, so it must be
                            // a Paint.Align or a ClassCastException is thrown.
                            styledModule?.alignment = value as Paint.Align
                        }

                        is WidgetEditAction.ModuleSetting.FontColor -> {
                            styledModule?.fontColor =
                                value.toString()
                        }

                        is WidgetEditAction.ModuleSetting.Stroke -> {
                            rectModule?.stroke = value.toString().toFloat()
                        }

                        is WidgetEditAction.ModuleSetting.LocaleType -> {
                            styledModule?.localeType = value.toString().toInt()
                        }

                        is WidgetEditAction.ModuleSetting.Width -> {
                            rectModule?.width = value.toString().toFloat()
                        }

                        is WidgetEditAction.ModuleSetting.Height -> {
                            rectModule?.height = value.toString().toFloat()
                        }

                        is WidgetEditAction.ModuleSetting.Text -> {
                            // The text is written to whichever of TextModule or RichTextModule the
                            // module is. It is stored as given and not wrapped with separators,
                            // unlike in DatePattern.
                            textModule?.text = value.toString()
                            richTextModule?.text = value.toString()
                        }

                        is WidgetEditAction.ModuleSetting.DateType -> {
                            styledModule?.dateType = value.toString().toInt()
                        }

                        is WidgetEditAction.ModuleSetting.MaxWidth -> {
                            richTextModule?.maxWidth = value.toString().toInt()
                        }

                        is WidgetEditAction.ModuleSetting.TextConversion -> {
                            styledModule?.textConversion = value.toString().toInt()
                        }

                        is WidgetEditAction.ModuleSetting.SelectedFontColor -> {
                            seriesModule?.selectedFontColor = value.toString()
                        }

                        is WidgetEditAction.ModuleSetting.MaxLines -> {
                            richTextModule?.maxLines = value.toString().toInt()
                        }
                    }
                }

                // Reassigns the same object. With no selection the branch still posts a preview.
                selectedModule = module

                selectedModule?.moduleId?.let {
                    replaceModule(it)
                }

                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule
                )

            }

            is WidgetEditAction.ModuleChecked -> {
                // An index out of range returns with no change. checked adds the item to the
                // multi-selection, and otherwise the first equal item is removed.
                val item = modules.getOrNull(state.value) ?: return

                if (state.checked) {
                    selectedItems.add(item)
                } else {
                    selectedItems.remove(item)
                }

                // While a selection exists, the preview gets only the selected modules. With none,
                // it gets the full list.
                actions.value =
                    if (selectedItems.isEmpty())
                        WidgetEvent.UpdateWidgetPreview(
                            widgetItem,
                            modules,
                            selectedModule
                        )
                    else WidgetEvent.UpdateWidgetPreview(
                        widgetItem,
                        selectedItems,
                        selectedModule
                    )

                // Posted after the preview event, so observers of actions see the new preview
                // before the selection update.
                selectedModules.value = selectedItems
            }



            is WidgetEditAction.ClearSelection -> {
                // Clears the list in place, so observers of selectedModules see it empty. No
                // preview event is posted.
                selectedItems.clear()
                selectedModules.value = selectedItems
            }



            is WidgetEditAction.Move -> {
                // The item is removed first, so state.toPosition is measured in the shortened list.
                // For example, moving 0 to 2 in A,B,C,D gives B,C,A,D. state.toPosition must be
                // within 0..size-1 of the original list. Otherwise add throws
                // IndexOutOfBoundsException after the item was already removed. Only the moved
                // item's index is rewritten.
                val item = modules.getOrNull(state.value) ?: return

                modules.removeAt(state.value)
                modules.add(state.toPosition, item)
                item.index = state.toPosition

                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule
                )
            }

            is WidgetEditAction.Nudge -> {
                // horizontal picks the x axis, otherwise y. positive moves in the positive
                // direction, otherwise negative. fast uses a step of 40, otherwise 10. For example,
                // horizontal+positive+fast adds 40 to xOffset.
                val isUp = state.positive
                val offset = if (state.fast) 40f else 10f

                // The objects in selectedItems are the same objects held in modules, so the
                // changed offsets also show in the full list.
                for (selectedItem in selectedItems) {
                    if (state.horizontal) {
                        if (isUp) {
                            selectedItem.xOffset += (offset)
                        } else {
                            selectedItem.xOffset -= (offset)
                        }
                    } else {
                        if (isUp) {
                            selectedItem.yOffset += (offset)
                        } else {
                            selectedItem.yOffset -= (offset)
                        }
                    }
                }

                // As in ModuleChecked with a selection, the preview gets only the selected
                // modules.
                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    selectedItems,
                    selectedModule
                )
            }

            is WidgetEditAction.PickedApps -> {
                // Only the first picked app counts, and an empty list returns with no change. The
                // app's package name becomes the tap action.
                val applicationResult =
                    state.value.getOrNull(0) ?: return

                widgetItem.onTapAction = applicationResult.packageName
            }

            is WidgetEditAction.DatePattern -> {

                val module = selectedModule ?: return

                // Only TextModuleApi gets the new pattern. Other module types are left as they are,
                // but the preview still refreshes.
                if (module is TextModuleApi){
                    module.text = wrapWithSeparators(state.pattern)
                }

                module.moduleId.let {
                    replaceModule(it)
                }

                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule,
                )
            }

            is WidgetEditAction.SeriesPattern -> {

                // Only a SeriesModule selection goes on. Any other type, or no selection, returns
                // without posting an event.
                val module =
                    selectedModule as? SeriesModule ?: return

                module.pattern = state.pattern

                module.moduleId.let {
                    replaceModule(it)
                }

                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule,
                )

                // Posted right after the preview event. On the main thread, LiveData delivers each
                // set value to active observers at once, so they receive both events. An observer
                // that becomes active later receives only this one.
                actions.value = WidgetEvent.ModuleSelected(module)

            }

            is WidgetEditAction.DispositionOrder -> {

                // Only a series module has itemsDispositionsOrder. Any other selection returns
                // with no event.
                val module = selectedModule as? SeriesModule ?: return

                module.itemsDispositionsOrder = state.value

                module.moduleId.let {
                    replaceModule(it)
                }

                actions.value = WidgetEvent.UpdateWidgetPreview(
                    widgetItem,
                    modules,
                    selectedModule,
                )

                // Same double delivery as in SeriesPattern: active observers see both events, and a
                // later observer gets only the last.
                actions.value = WidgetEvent.ModuleSelected(module)

            }

            is WidgetEditAction.WidgetType.Empty -> {

                // The stored file of every module is deleted, and both modules and the id list are
                // emptied. When there are no modules, only the preview is posted.
                val toList = modules.map { it.moduleId }

                if (modules.isNotEmpty()) {
                    // Delete modules
                    for (textModuleId in toList) {
                        File(
                            getApplication<Application>().filesDir,
                            "SLK_MODULE_" + textModuleId + ".json"
                        ).delete()
                    }

                    modules.clear()
                    widgetItem.modules.clear()
                }

                actions.value =
                    WidgetEvent.UpdateWidgetPreview(
                        widgetItem,
                        modules,
                        selectedModule,
                    )
            }

            is WidgetEditAction.Save -> {
                // Writes each module under its own id, then rebuilds the id list from modules. The
                // stored widget then refers to exactly the current modules, in their current
                // order. All of it runs on the calling thread.
                val widgetStorage = WidgetStorage(getApplication<Application>(), appWidgetId)

                for (it in modules) {
                    ModuleStore(getApplication<Application>(), it.moduleId).saveModule(it)
                }

                widgetItem.modules = ArrayList(modules.map { it.moduleId })

                widgetStorage.writeWidget(widgetItem)
            }

            is WidgetEditAction.WidgetType.Import -> {
                actions.value = WidgetEvent.OpenDocument
            }

            is WidgetEditAction.WidgetType.Prebuilt -> {
                // Passes this widget's id on to the prebuilt picker.
                actions.value = WidgetEvent.OpenPrebuiltWidgets(appWidgetId)
            }

            is WidgetEditAction.LoadWidget -> {
                // appWidgetId is set before the read. If no stored widget is found, it keeps the
                // new id, but the branch returns early and leaves widgetItem and modules as they
                // were.
                appWidgetId = state.value

                val moduleStore = ModuleStore(getApplication<Application>(), "")
                val widgetStorage = WidgetStorage(getApplication<Application>(), appWidgetId)
                val readWidget =
                    widgetStorage.readWidget() ?: return

                // A widget that is not yet configured also triggers navigation to the widget-type
                // choice, but loading continues. isConfigured is set to true only in memory, until
                // Save writes the widget.
                if (!readWidget.isConfigured) {
                    statusEvents.value = ConfigureEvent.NavigateToWidgetTypes.INSTANCE
                }

                // Modules are loaded for the ids listed in the stored widget and then sorted by
                // index.
                val loadModules = moduleStore.loadModules(readWidget.modules)
                readWidget.isConfigured = true

                widgetItem = readWidget
                //sorted modules
                modules =
                    ArrayList(loadModules.sortedWith(ModuleIndexComparator(0)))

            }

        }
    }

    /**
     * Selectors 0, 1 and 2 all compare by index in ascending order. Any other selector throws
     * NullPointerException from compare.
     */
    private class ModuleIndexComparator(val selector: Int) : Comparator<WidgetModule> {
        override fun compare(o1: WidgetModule, o2: WidgetModule): Int {
            when (selector) {
                0, 1, 2 -> return compareValues(
                    o1.index,
                    o2.index
                )

                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Compares by index in ascending order, the same order as ModuleIndexComparator with selector
     * 0, 1 or 2.
     */
    private class ModuleIndexOrder : Comparator<WidgetModule> {
        override fun compare(o1: WidgetModule, o2: WidgetModule): Int {
            return compareValues(
                o1.index,
                o2.index
            )
        }
    }


}
