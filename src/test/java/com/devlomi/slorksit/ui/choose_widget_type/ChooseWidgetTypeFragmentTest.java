/*
 * Exercises the chooser screen shown for a widget not yet configured, through its three choices:
 * empty, a prebuilt widget picked in another activity, and an archive file opened from storage.
 * Each test starts from the same stored widget holding rectangle modules r0 and r1, whose saved
 * files are named SLK_MODULE_<id>.json. The tests assert on both the view model and those stored
 * files. Activity results are fed back on the recorded request intent, and the main looper is
 * idled so queued work runs before any assertion.
 */
package com.devlomi.slorksit.ui.choose_widget_type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.model.module.WidgetModule;
import app.widget.WidgetStorage;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.importandexport.PrebuiltWidget;
import com.devlomi.slorksit.data.model.WidgetItem;
import com.devlomi.slorksit.ui.configure.ConfigureScreen;
import com.devlomi.slorksit.ui.prebuilt_widgets.PrebuiltWidgetsActivity;

import data.widgetexport.WidgetExporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseWidgetTypeFragmentTest {
    private ConfigureScreen screen;

    /** A widget not configured yet, holding the two stored rectangles, opens on the chooser. */
    @Before
    public void openChooser() {
        // Storing with configured false is what sends start() to the chooser rather than the main
        // fragment. The rect calls run first, as arguments, so both module files exist before the
        // widget record lists them.
        ConfigureScreen.storeWidget(false, "#FF000000",
                ConfigureScreen.rect("r0", 0, 100f, "#FFFF0000"), ConfigureScreen.rect("r1", 1, 260f, "#FF00FF00"));
        screen = ConfigureScreen.start();
        assertEquals(R.id.chooseWidgetTypeFragment, screen.destination());
    }

    /**
     * A 3x1 widget with id 3 and the given background, used as the content the user picks or
     * imports. Its id and size differ from the test widget's 9 and 4x2, so the tests can show that
     * these are not carried over.
     */
    private static WidgetItem other(String background, ArrayList<String> ids) {
        return new WidgetItem("Other", 3, "w3", 100, 300, 0, 100, 1f, "3x1", background, "DO_NOTHING", true, ids);
    }

    @Test
    public void emptyClearsEveryModule() {
        // Choosing empty must drop the modules from the view model and from the widget item's id
        // list, and delete r0's stored file, before the screen moves on to the main fragment.
        screen.click(R.id.layout_widget_type_empty);

        assertTrue(screen.viewModel.getModules().isEmpty());
        assertTrue(screen.viewModel.getWidgetItem().getModules().isEmpty());
        assertFalse(new File(ConfigureScreen.app().getFilesDir(), "SLK_MODULE_r0.json").exists());
        assertEquals(R.id.mainFragment, screen.destination());
    }

    @Test
    public void prebuiltAppliesTheChosenWidget() throws Exception {
        screen.click(R.id.layout_widget_type_slorks_it);
        // The choice launches the prebuilt list for a result; the recorded intent is reused below
        // so that the result answers this request.
        ShadowActivity.IntentForResult started = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(PrebuiltWidgetsActivity.class.getName(), started.intent.getComponent().getClassName());

        // rect saves p0 to storage before it is handed over inside the result.
        List<WidgetModule> modules = Arrays.asList(ConfigureScreen.rect("p0", 0, 50f, "#FF123456"));
        PrebuiltWidget chosen = new PrebuiltWidget(other("#FF445566", new ArrayList<>()), modules,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "chosen");
        shadowOf(screen.activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("CHOOSE_SLORKS_IT_RESULT", chosen));
        // The widget file is written last, off the main thread.
        ConfigureScreen.idleUntil(() -> {
            // Polls the stored record rather than the view model, waiting for the chosen
            // background to reach disk. idleUntil gives up quietly after about 5 seconds, so a
            // timeout only shows as a failed assertion further down.
            WidgetItem stored = new WidgetStorage(ConfigureScreen.app(), ConfigureScreen.ID).readWidget();
            return stored != null && "#FF445566".equals(stored.getBackgroundColor());
        });

        WidgetItem applied = screen.viewModel.getWidgetItem();
        // The chosen look, kept on this widget's id and size, with its module under a fresh id.
        assertEquals("#FF445566", applied.getBackgroundColor());
        assertEquals(ConfigureScreen.ID, applied.getAppWidgetId());
        assertEquals("4x2", applied.getWidgetSize());
        assertEquals(1, screen.viewModel.getModules().size());
        String newId = screen.viewModel.getModules().get(0).getModuleId();
        assertFalse("p0".equals(newId));
        // The stored id list holds exactly the new id, so the record points at the renamed module
        // and not at p0.
        assertEquals(Arrays.asList(newId), new WidgetStorage(ConfigureScreen.app(), ConfigureScreen.ID).readWidget().getModules());
    }

    @Test
    public void sdcardImportsTheFileAfterConfirmation() {
        // Builds a real archive in the cache directory with WidgetExporter: a 3x1 widget whose
        // list names s0, together with the s0 module itself.
        File archive = new File(ConfigureScreen.app().getCacheDir(), "shared.slorks");
        WidgetModule imported = ConfigureScreen.rect("s0", 0, 30f, "#FF0000FF");
        new WidgetExporter().exportToPath(ConfigureScreen.app(), other("#FF778899", new ArrayList<>(Arrays.asList("s0"))),
                Arrays.asList(imported), archive.getPath());

        screen.click(R.id.layout_widget_type_sdcard);
        ShadowActivity.IntentForResult started = shadowOf(screen.activity).getNextStartedActivityForResult();
        // The storage choice opens the system document picker; the result hands back a file Uri to
        // the exported archive, and idle lets its handling run up to the confirmation dialog.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        shadowOf(screen.activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(archive)));
        ConfigureScreen.idle();
        // Nothing changes before the user confirms.
        assertEquals(2, screen.viewModel.getModules().size());

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the app's confirmation text. Pressing its positive button starts the
        // import, and a second idle lets the import finish.
        assertEquals(screen.activity.getString(R.string.confirmation_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigureScreen.idle();

        assertEquals("#FF778899", screen.viewModel.getWidgetItem().getBackgroundColor());
        // Unlike the prebuilt path, which gives the module a fresh id, an import keeps the
        // archive's module id s0.
        assertEquals("s0", screen.viewModel.getModules().get(0).getModuleId());
        // The modules it replaced are gone from storage.
        assertFalse(new File(ConfigureScreen.app().getFilesDir(), "SLK_MODULE_r0.json").exists());
    }

    @Test
    public void aFileThatIsNoWidgetLeavesItAsItWas() throws Exception {
        // Plain text rather than a zip archive, sent through the same pick and confirm steps as a
        // valid file.
        File broken = new File(ConfigureScreen.app().getCacheDir(), "broken.slorks");
        java.nio.file.Files.write(broken.toPath(), "not a zip".getBytes());

        screen.click(R.id.layout_widget_type_sdcard);
        ShadowActivity.IntentForResult started = shadowOf(screen.activity).getNextStartedActivityForResult();
        shadowOf(screen.activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigureScreen.idle();

        // Failure shows the unknown-error toast, and both original modules stay in the view model
        // and on disk.
        assertEquals(screen.activity.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        assertEquals(2, screen.viewModel.getModules().size());
        assertTrue(new File(ConfigureScreen.app().getFilesDir(), "SLK_MODULE_r0.json").exists());
    }
}
