package data.widgetexport;

import static data.widgetexport.WidgetExporterTest.RECT;
import static data.widgetexport.WidgetExporterTest.TEXT;
import static data.widgetexport.WidgetExporterTest.widget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import app.error.WidgetError;
import app.error.WidgetLoadException;
import app.model.module.WidgetModule;
import app.widget.ModuleStore;
import app.widget.WidgetStorage;

import com.devlomi.slorksit.data.importandexport.PrebuiltWidget;
import com.devlomi.slorksit.data.model.WidgetItem;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetImporterTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();
    private int archives;

    /** A hand-made archive holding the given name/content pairs, offered by the content resolver. */
    private Uri archive(String... namesAndContents) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndContents[i]));
                zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        Uri uri = Uri.parse("content://test/archive" + (archives++) + ".slorks");
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes.toByteArray()));
        return uri;
    }

    @Test
    public void importFromUriSavesTheWidgetAndItsModulesForThisWidgetId() throws IOException {
        WidgetItem widget = widget("#FF000000", "t1", "r1");
        Uri uri = archive("widget.json", gson.toJson(widget), "t1.json", gson.toJson(TEXT), "r1.json", gson.toJson(RECT));

        Pair<WidgetItem, ArrayList<WidgetModule>> result = new WidgetImporter(context, 42).importFromUri(uri);

        assertEquals(widget, result.getFirst());
        assertEquals(Arrays.asList(TEXT, RECT), result.getSecond());
        assertEquals(widget, new WidgetStorage(context, 42).readWidget());
        assertEquals(TEXT, new ModuleStore(context, "t1", null).loadModule("t1"));
        assertEquals(RECT, new ModuleStore(context, "r1", null).loadModule("r1"));
        // The archive is unpacked inside the cache folder, not beside it.
        List<String> cacheSiblings = new ArrayList<>();
        for (String name : context.getCacheDir().getParentFile().list()) {
            if (name.startsWith(context.getCacheDir().getName())) cacheSiblings.add(name);
        }
        assertEquals(Collections.singletonList(context.getCacheDir().getName()), cacheSiblings);
    }

    @Test
    public void badArchivesFailWithoutSavingAWidget() throws IOException {
        Uri noWidgetJson = archive("t1.json", gson.toJson(TEXT));
        assertThrows(WidgetLoadException.class, () -> new WidgetImporter(context, 7).importFromUri(noWidgetJson));

        Uri noModules = archive("widget.json", gson.toJson(widget("#FF000000")));
        assertThrows(WidgetError.class, () -> new WidgetImporter(context, 7).importFromUri(noModules));

        // A module id may not reach outside the unpacked folder.
        Uri escaping = archive("widget.json", gson.toJson(widget("#FF000000", "../t1")), "t1.json", gson.toJson(TEXT));
        assertThrows(IOException.class, () -> new WidgetImporter(context, 7).importFromUri(escaping));

        assertFalse(new File(context.getFilesDir(), "SLK_WID_7.json").exists());
    }

    @Test
    public void prebuiltWithoutPreviewStillLoads() throws Exception {
        File dir = new File(context.getCacheDir(), "plain");
        dir.mkdirs();
        try (Writer w = new FileWriter(new File(dir, "widget.json"))) {
            w.write(gson.toJson(widget("#FF000000", "r1")));
        }
        try (Writer w = new FileWriter(new File(dir, "r1.json"))) {
            w.write(gson.toJson(RECT));
        }

        PrebuiltWidget prebuilt = new WidgetImporter(context, 3).loadPrebuilt(new File(dir, "widget.json"), dir);

        assertEquals("plain", prebuilt.getWidgetFileName());
        assertEquals(Collections.singletonList(RECT), prebuilt.getModules());
        assertTrue(prebuilt.getPreviewImg().getWidth() > 0);
    }
}
