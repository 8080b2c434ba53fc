/*
 * Imports a widget and its modules from a folder of JSON files, a zip file on disk, or a zip
 * reached through a content Uri. Each path reads widget.json into a WidgetItem and rejects an
 * empty module list. For every listed module id it reads that id's .json file, peeks at its type
 * field to choose a concrete module class, parses it and saves it through ModuleStore, and only
 * then writes the widget through WidgetStorage. The zip paths first unpack into a cache subfolder
 * with the lazily created ZipArchiver, and checked exceptions escape unwrapped through rethrow.
 */
package data.widgetexport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.devlomi.slorksit.data.importandexport.PrebuiltWidget;
import com.devlomi.slorksit.data.model.WidgetItem;
import com.devlomi.slorksit.data.model.modules.PlaceholderModule;
import com.devlomi.slorksit.data.model.modules.RectModule;
import com.devlomi.slorksit.data.model.modules.RichTextModule;
import com.devlomi.slorksit.data.model.modules.SeriesModule;
import com.devlomi.slorksit.data.model.modules.TextModule;

import app.error.WidgetError;
import app.error.WidgetLoadException;
import app.widget.ModuleStore;
import app.widget.WidgetStorage;
import app.model.module.WidgetModule;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

/**
 * Importer that handles the widget imported file
 */
public final class WidgetImporter {
    public final Context context;
    /**
     * Widget id given to WidgetStorage by importFromFile and importFromUri; loadPrebuilt writes
     * under -1 instead.
     */
    public final int appWidgetId;
    /**
     * getArchiver casts the value held here to ZipArchiver. ArchiverProvider is what supplies the
     * instance.
     */
    public final Lazy archiverLazy;

    /**
     * The first call builds the ZipArchiver through ArchiverProvider; Lazy then returns that same
     * instance for this importer's lifetime.
     */
    public final ZipArchiver getArchiver() {
        return (ZipArchiver) archiverLazy.getValue();
    }

    public WidgetImporter(Context context, int appWidgetId) {
        this.context = context;
        this.appWidgetId = appWidgetId;
        this.archiverLazy = LazyKt.lazy(WidgetImporter.ArchiverProvider.INSTANCE);
    }

    /**
     * Unlike the zip paths, reads an already unpacked folder in place, passes each module's own
     * file to ModuleStore, and writes the widget under id -1 rather than appWidgetId. Throws
     * WidgetError when widget.json lists no modules.
     */
    public final PrebuiltWidget loadPrebuilt(File jsonFile, File dir) throws WidgetError, IOException {
        Gson gson = new Gson();
        WidgetItem widget = gson.fromJson(FilesKt.readText(jsonFile, Charsets.UTF_8), WidgetItem.class);
        if (widget.getModules().isEmpty()) {
            throw new WidgetError();
        } else {
            ArrayList modules = new ArrayList();
            // Modules are parsed and saved one at a time, so a bad module part way through leaves
            // the earlier ones already saved and the widget unwritten.
            Iterator<String> iterator = widget.getModules().iterator();

            while (iterator.hasNext()) {
                String id = iterator.next();
                File moduleFile = resolveModuleFile(dir, id);

                String json = FilesKt.readText(moduleFile, Charsets.UTF_8);
                // Type codes 1 to 4 map to text, rich text, rect and series modules; any other
                // code throws IllegalArgumentException.
                int moduleType = detectModuleType(moduleFile);
                Class moduleClass;
                if (moduleType == 1) {
                    moduleClass = TextModule.class;
                } else if (moduleType == 2) {
                    moduleClass = RichTextModule.class;
                } else if (moduleType == 3) {
                    moduleClass = RectModule.class;
                } else if (moduleType == 4) {
                    moduleClass = SeriesModule.class;
                } else {
                    throw new IllegalArgumentException("Not Implemented Type error");
                }
                // ModuleStore receives the id read from the parsed module, while the id listed in
                // widget.json only locates the file.
                WidgetModule module = (WidgetModule) gson.fromJson(json, moduleClass);
                modules.add(module);
                (new ModuleStore(this.context, module.getModuleId(), moduleFile)).saveModule(module);
            }

            (new WidgetStorage(this.context, -1)).writeWidget(widget);
            // decodeFile returns null when preview.jpg is missing or cannot be decoded; a blank
            // 1x1 bitmap stands in, since PrebuiltWidget needs a preview.
            Bitmap previewImg = BitmapFactory.decodeFile((new File(dir, "preview.jpg")).getPath());
            if (previewImg == null) previewImg = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            // The import name is the folder name minus any extension, e.g. a folder named clock.v2
            // gives clock.
            String importName = FilesKt.getNameWithoutExtension(dir);
            return new PrebuiltWidget(widget, modules, previewImg, importName);
        }
    }


    /**
     * Parses the file as PlaceholderModule only to read its type code, so the file is read here
     * and again by the caller.
     */
    public final int detectModuleType(File file) throws IOException {
        String content = FilesKt.readText(file, Charsets.UTF_8);
        return (new Gson()).fromJson(content, PlaceholderModule.class).getModuleType();
    }

    /**
     * Unpacks the zip into a cache folder named after the source file, then parses and saves as
     * loadPrebuilt does, but gives ModuleStore no file and writes the widget under appWidgetId.
     * Throws WidgetLoadException when widget.json is missing.
     */
    public final Pair<WidgetItem, ArrayList<WidgetModule>> importFromFile(File sourceFile) {
        try {
            File dest = new File(this.context.getCacheDir().toString() + "/" + FilesKt.getNameWithoutExtension(sourceFile) + "/");
            // File.delete removes only an empty directory, so files left by an earlier import of
            // the same name stay and unzip writes over or beside them.
            dest.delete();
            dest.mkdirs();


            this.getArchiver().unzip(sourceFile.getPath(), dest.getPath());
            File jsonFile = new File(dest, "widget.json");
            if (!jsonFile.exists()) {
                throw new WidgetLoadException();
            } else {
                Gson gson = new Gson();
                WidgetItem widget = gson.fromJson(FilesKt.readText(jsonFile, Charsets.UTF_8), WidgetItem.class);
                if (widget.getModules().isEmpty()) {
                    throw new WidgetError();
                } else {
                    ArrayList modules = new ArrayList();
                    Iterator<String> iterator = widget.getModules().iterator();

                    while (iterator.hasNext()) {
                        String id = iterator.next();
                        File moduleFile = resolveModuleFile(dest, id);
                        String json = FilesKt.readText(moduleFile, Charsets.UTF_8);
                        int moduleType = detectModuleType(moduleFile);
                        Class moduleClass;
                        if (moduleType == 1) {
                            moduleClass = TextModule.class;
                        } else if (moduleType == 2) {
                            moduleClass = RichTextModule.class;
                        } else if (moduleType == 3) {
                            moduleClass = RectModule.class;
                        } else if (moduleType == 4) {
                            moduleClass = SeriesModule.class;
                        } else {
                            throw new IllegalArgumentException("Not Implemented Type error");
                        }
                        WidgetModule module = (WidgetModule) gson.fromJson(json, moduleClass);
                        modules.add(module);
                        (new ModuleStore(this.context, module.getModuleId(), null)).saveModule(module);
                    }

                    WidgetStorage storage = new WidgetStorage(this.context, this.appWidgetId);
                    storage.writeWidget(widget);
                    return new Pair(widget, modules);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same flow as importFromFile, but the zip is first copied from the Uri into a randomly named
     * cache file, and the unpack folder also gets a random name, so repeated imports do not reuse
     * a folder.
     */
    public final Pair<WidgetItem, ArrayList<WidgetModule>> importFromUri(Uri sourceFileUri) {
        try {
            String uuid = UUID.randomUUID().toString();
            File dest = new File(context.getCacheDir().toString() + "/" + uuid);
            dest.delete();
            dest.mkdirs();

            File tempSourceFile = new File(context.getCacheDir(), UUID.randomUUID().toString());
            // openInputStream may return null; then nothing is copied and unzip is handed the path
            // of a file that was never written.
            InputStream tempSourceIs = context.getContentResolver().openInputStream(sourceFileUri);
            if (tempSourceIs != null) {
                // copy the picked content into the temp file, always closing the stream
                try {
                    // Buffers the whole stream in memory before writing, starting at the larger of
                    // 8 KB and the stream's available() estimate; copyTo moves 8192 bytes per
                    // chunk.
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, tempSourceIs.available()));
                    ByteStreamsKt.copyTo(tempSourceIs, buffer, 8192);
                    FilesKt.writeBytes(tempSourceFile, buffer.toByteArray());
                } catch (Throwable t) {
                    // closeFinally with the pending throwable closes the stream and attaches any
                    // close failure as suppressed, so the copy error is the one rethrown.
                    CloseableKt.closeFinally(tempSourceIs, t);
                    throw t;
                }
                CloseableKt.closeFinally(tempSourceIs, null);
            }
            this.getArchiver().unzip(tempSourceFile.getPath(), dest.getPath());
            File jsonFile = new File(dest, "widget.json");
            if (!jsonFile.exists()) {
                throw new WidgetLoadException();
            } else {
                Gson gson = new Gson();
                WidgetItem widget = gson.fromJson(FilesKt.readText(jsonFile, Charsets.UTF_8), WidgetItem.class);
                if (widget.getModules().isEmpty()) {
                    throw new WidgetError();
                } else {
                    ArrayList modules = new ArrayList();
                    Iterator<String> iterator = widget.getModules().iterator();

                    while (iterator.hasNext()) {
                        String id = iterator.next();
                        File moduleFile = resolveModuleFile(dest, id);
                        String json = FilesKt.readText(moduleFile, Charsets.UTF_8);
                        int moduleType = detectModuleType(moduleFile);
                        Class moduleClass;
                        if (moduleType == 1) {
                            moduleClass = TextModule.class;
                        } else if (moduleType == 2) {
                            moduleClass = RichTextModule.class;
                        } else if (moduleType == 3) {
                            moduleClass = RectModule.class;
                        } else if (moduleType == 4) {
                            moduleClass = SeriesModule.class;
                        } else {
                            throw new IllegalArgumentException("Not Implemented Type error");
                        }
                        WidgetModule module = (WidgetModule) gson.fromJson(json, moduleClass);
                        modules.add(module);
                        (new ModuleStore(this.context, module.getModuleId(), null)).saveModule(module);
                    }

                    // The temp zip is removed only on this success path; on any exception above it
                    // stays in the cache directory, and the unpack folder stays in every case.
                    tempSourceFile.delete();
                    WidgetStorage storage = new WidgetStorage(this.context, this.appWidgetId);
                    storage.writeWidget(widget);
                    return new Pair(widget, modules);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A shared supplier for the archiver. Each invoke() call returns a new ZipArchiver.
     */
    public static final class ArchiverProvider extends Lambda<ZipArchiver> implements Function0<ZipArchiver> {
        /**
         * Single shared instance handed to LazyKt.lazy; Lazy calls invoke once per WidgetImporter,
         * so each importer gets its own ZipArchiver.
         */
        public static final WidgetImporter.ArchiverProvider INSTANCE = new WidgetImporter.ArchiverProvider();

        public ArchiverProvider() {
            // Zero is the arity expected by Kotlin's Lambda base for a no-argument function.
            super(0);
        }

        @Override
        public ZipArchiver invoke() {
            return new ZipArchiver();
        }
    }

    // resolves a module's json file, which must lie inside the given directory
    private static File resolveModuleFile(File dir, String id) throws IOException {
        // A module id such as "../other" canonicalizes outside dir and is rejected with
        // IOException; the trailing separator on base stops a sibling folder like cache/abc2
        // passing as inside cache/abc.
        File file = new File(dir, id + ".json");
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid module id: " + id);
        }
        return file;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // original checked exception propagates unwrapped; the declared return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
