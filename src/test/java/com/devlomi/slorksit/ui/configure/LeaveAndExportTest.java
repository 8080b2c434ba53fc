/*
 * Robolectric tests for leaving the configure screen and for exporting it. Pausing the controller
 * is expected to write the widget and every module to storage, then broadcast a widget update. The
 * export helper drives the whole path: the menu item, the file-name dialog, the create-document
 * request and its result, with the chosen Uri backed by an in-memory stream. The tests then read
 * that stream as a zip archive, or check that it stayed empty.
 */
package com.devlomi.slorksit.ui.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import app.alarm.WidgetEditAction;
import app.model.module.WidgetModule;
import app.widget.ModuleStore;
import app.widget.WidgetStorage;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.WidgetItem;
import com.devlomi.slorksit.widgets.widgets_providers.FourByTwo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaveAndExportTest {

    @Test
    public void leavingSavesModulesAndWidgetAndUpdatesIt() {
        ConfigureScreen screen = ConfigureScreen.open();
        // Type 3 is the value ModuleSettingsHost names RECT. Because the screen from open()
        // already holds r0 and r1, the new module lands at index 2.
        screen.viewModel.viewStateOccurred(new WidgetEditAction.AddModule(3));
        WidgetModule added = screen.viewModel.getModules().get(2);
        added.setXOffset(33f);
        // Clears earlier broadcasts so that sent.get(0) below can only be one sent by the pause.
        shadowOf(ConfigureScreen.app()).clearBroadcastIntents();

        // Pausing is the only step between the edit and the reads, so the save must happen on
        // pause.
        screen.controller.pause();

        // A fresh WidgetStorage reads back what was persisted, not the view model's copy, so the
        // order r0, r1, new id is the stored order.
        WidgetItem stored = new WidgetStorage(ConfigureScreen.app(), ConfigureScreen.ID).readWidget();
        assertEquals(List.of("r0", "r1", added.getModuleId()), stored.getModules());
        WidgetModule saved = new ModuleStore(ConfigureScreen.app(), "", null).loadModule(added.getModuleId());
        assertEquals(33f, saved.getXOffset(), 0f);
        List<Intent> sent = shadowOf(ConfigureScreen.app()).getBroadcastIntents();
        // The first broadcast after the pause must be the app-widget update aimed at the FourByTwo
        // provider.
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent.get(0).getAction());
        assertEquals(FourByTwo.class.getName(), sent.get(0).getComponent().getClassName());
    }

    /** Menu export, a file name, then the document the user creates. Returns the chosen Uri. */
    private static Uri export(ConfigureScreen screen, String name, ByteArrayOutputStream into) {
        shadowOf(screen.activity).clickMenuItem(R.id.menu_item_export);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_file_name)).setText("  " + name + " ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so the dialog's click handler can start the create-document request
        // before it is read.
        ConfigureScreen.idle();

        ShadowActivity.IntentForResult started = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, started.intent.getAction());
        assertEquals(name + ".slorks", started.intent.getStringExtra(Intent.EXTRA_TITLE));
        Uri uri = Uri.parse("content://documents/" + name);
        // Registers the stream with the shadow resolver, so anything the app writes to this Uri
        // ends up in into.
        shadowOf(ConfigureScreen.app().getContentResolver()).registerOutputStream(uri, into);
        // Hands back RESULT_OK with the Uri as data, the way a document picker answers.
        shadowOf(screen.activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Gives the write and the toast time to finish before the caller inspects them.
        ConfigureScreen.idle();
        return uri;
    }

    @Test
    public void exportWritesTheArchiveToTheChosenDocument() throws Exception {
        ConfigureScreen screen = ConfigureScreen.open();
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        export(screen, "backup", written);

        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(written.toByteArray()))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                entries.add(e.getName());
            }
        }
        // containsAll lets the archive hold more entries; only widget.json and one json file per
        // module id are required.
        assertTrue(entries.containsAll(List.of("widget.json", "r0.json", "r1.json")));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Only the start is compared, so the success toast may carry more text after the string.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.activity.getString(R.string.export_succeed)));
    }

    @Test
    public void exportingAWidgetWithoutModulesSaysNothingToSave() {
        // The widget is stored with no modules and opened with start(), so the export has nothing
        // to archive.
        ConfigureScreen.storeWidget(true, "#FF000000");
        ConfigureScreen screen = ConfigureScreen.start();
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        export(screen, "empty", written);

        // Not one byte reaches the chosen document; the toast in the next line explains why.
        assertEquals(0, written.size());
        assertEquals(screen.activity.getString(R.string.nothing_to_save), ShadowToast.getTextOfLatestToast());
    }
}
