package app.search;

import java.io.File;

public final class ListUtils {
    /**
     * The file's name without its extension: "clock.slorks" gives "clock".
     */
    public static String fileKey(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }
}
