/*
 * Exports a widget through WidgetExporter to a content Uri whose output is captured in memory,
 * then unzips the captured bytes. The archive must hold one JSON per module named by module id,
 * plus widget.json and preview.jpg. Each JSON must read back equal to what was exported, and the
 * preview must be the widget drawn at its own size. Cache copies must be gone afterwards. A widget
 * with no modules must throw WidgetException and write nothing to its Uri.
 */
package data.widgetexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import app.error.WidgetException;
import app.model.module.WidgetModule;

import com.devlomi.slorksit.data.model.WidgetItem;
import com.devlomi.slorksit.data.model.modules.RectModule;
import com.devlomi.slorksit.data.model.modules.TextModule;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetExporterTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Only the background colour and module ids vary, so two calls with the same arguments give
     * equal items; the widget.json check relies on that.
     */
    static WidgetItem widget(String background, String... moduleIds) {
        return new WidgetItem("Clock", 0, "w1", 100, 200, 0, 100, 1f, "2x1", background, "",
                false, new ArrayList<>(Arrays.asList(moduleIds)));
    }

    /**
     * The ids "t1" and "r1" match the ids passed to widget(), and they name the archive's module
     * entries.
     */
    static final TextModule TEXT = new TextModule("Text", "t1", 1, 100f, 30f, 0f, 0, "DejaVuSans.ttf", 12f,
            "#FFFFFFFF", Paint.Align.CENTER, 0, 0, "Hi", "Hi", 0);
    /**
     * The pixel checks below pick (85, 75) inside this rectangle and (10, 90) outside both
     * modules.
     */
    static final RectModule RECT = new RectModule("Rect", "r1", 3, 100f, 75f, 0f, 1, 60f, 30f, 0f, "#FF00FF00");

    /**
     * Reads every entry fully, in 4096-byte chunks, into a map keyed by entry name; a repeated
     * name would keep only its last content.
     */
    private static Map<String, byte[]> unzip(byte[] archive) throws IOException {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = zip.read(buffer)) != -1) {
                    content.write(buffer, 0, read);
                }
                entries.put(entry.getName(), content.toByteArray());
            }
        }
        return entries;
    }

    @Test
    public void exportToUriWritesModulesWidgetAndItsOwnPreview() throws IOException {
        Uri uri = Uri.parse("content://test/export.slorks");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Registering the stream makes the content resolver's openOutputStream for this Uri write
        // into out, so the archive bytes can be inspected.
        shadowOf(context.getContentResolver()).registerOutputStream(uri, out);

        new WidgetExporter().exportToUri(context, widget("#FF0000FF", "t1", "r1"), Arrays.<WidgetModule>asList(TEXT, RECT), uri);

        Map<String, byte[]> entries = unzip(out.toByteArray());
        // The exact key set also proves no other file was added to the archive.
        assertEquals(new HashSet<>(Arrays.asList("t1.json", "r1.json", "preview.jpg", "widget.json")), entries.keySet());
        Gson gson = new Gson();
        // These round trips compare through the items' equals, so any field the export drops or
        // changes fails here.
        assertEquals(widget("#FF0000FF", "t1", "r1"), gson.fromJson(new String(entries.get("widget.json"), StandardCharsets.UTF_8), WidgetItem.class));
        assertEquals(TEXT, gson.fromJson(new String(entries.get("t1.json"), StandardCharsets.UTF_8), TextModule.class));
        assertEquals(RECT, gson.fromJson(new String(entries.get("r1.json"), StandardCharsets.UTF_8), RectModule.class));

        // The preview is the widget drawn at its own size: blue background, green rectangle.
        byte[] jpg = entries.get("preview.jpg");
        Bitmap preview = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        assertEquals(200, preview.getWidth());
        assertEquals(100, preview.getHeight());
        // JPEG compression shifts colours, so the checks use thresholds (blue above 200, green
        // below 60) instead of exact values.
        int background = preview.getPixel(10, 90);
        assertTrue(Color.blue(background) > 200 && Color.green(background) < 60);
        int inRect = preview.getPixel(85, 75);
        assertTrue(Color.green(inRect) > 200 && Color.blue(inRect) < 60);
        // The cache copies are removed once the archive is written.
        for (File left : context.getCacheDir().listFiles()) {
            assertTrue(left.getName(), !left.getName().endsWith(".json") && !left.getName().endsWith(".slorks"));
        }
    }

    @Test
    public void widgetWithoutModulesIsNotExported() {
        Uri uri = Uri.parse("content://test/empty.slorks");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(context.getContentResolver()).registerOutputStream(uri, out);

        assertThrows(WidgetException.class, () ->
                new WidgetExporter().exportToUri(context, widget("#FF000000"), Collections.<WidgetModule>emptyList(), uri));
        // Zero bytes written shows the check for an empty module list comes before anything is
        // written to the stream.
        assertEquals(0, out.size());
    }
}
