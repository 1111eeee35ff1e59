/*
 * Turns a file path into a shareable Uri, or returns null if the file does not exist.
 */
package com.braviza.vfitpro.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriUtils {

    /**
     * fileProvider形式
     *
     * @param activity activity
     * @param filePath 檔案路徑
     */
    public static Uri getUriFromFile(Activity activity, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return null;
        Uri imageUri;
        // From API 24 FileProvider builds a content Uri, and its authority must match a provider
        // declared in the manifest; older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(activity, "com.braviza.vfitpro.provider",
                    file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

}
