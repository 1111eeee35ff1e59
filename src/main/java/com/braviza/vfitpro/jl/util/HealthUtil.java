package com.braviza.vfitpro.jl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files of the JL watch screens: their folders in the app's storage, and dial pictures brought to
 * the dial's size before they are converted for the watch.
 */
public final class HealthUtil {

    private HealthUtil() {
    }

    /** The folder dirName in the app's external files (internal files when there is none), made if missing. */
    public static String createFilePath(Context context, String dirName) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        // The result is ignored, because mkdirs() also returns false for a folder that already
        // exists. The path is returned either way.
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Scales the picture at path to width x height and saves it over itself (JPEG at quality, or
     * PNG for a .png); returns path, or null when it can't be read or written.
     */
    public static String saveScaleBitmap(String path, int width, int height, int quality) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        // decodeFile() gives null for a missing file or one that isn't a picture, and both end in
        // null here.
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // The aspect ratio is not kept: a 400x300 picture scaled to 240x240 is stretched to fill
        // it.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // Only a .png name keeps PNG, which ignores quality. Every other name is written as JPEG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // Opening the stream empties the file at path, so the scaled picture is written over the
        // one just read.
        try (OutputStream out = new FileOutputStream(path)) {
            scaled.compress(format, quality, out);
            return path;
        } catch (IOException e) {
            Logger.e(e, "saveScaleBitmap");
            return null;
        }
    }
}
