/*
 * Stand-in for the watch vendor's FAT file SDK (not served by any registry): names on the watch's
 * flash, which keeps upper-case names in its root folder.
 */
package com.jieli.jl_fatfs.utils;

import java.io.File;

public final class FatUtil {

    private FatUtil() {
    }

    /** The path on the watch of a phone file sent there: "/sdcard/x/watch5" gives "/WATCH5". */
    public static String getFatFilePath(String filePath) {
        return "/" + new File(filePath).getName().toUpperCase(java.util.Locale.ENGLISH);
    }
}
