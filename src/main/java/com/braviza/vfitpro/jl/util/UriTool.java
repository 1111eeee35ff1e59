package com.braviza.vfitpro.jl.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File paths of the pictures a picker hands back as Uris.
 */
public final class UriTool {

    private UriTool() {
    }

    /** The file of a file Uri or of a media entry that has one; null otherwise. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only media entries answer this column. Other content Uris throw or return no row, and
        // both end in null.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Can itself be null for an entry that has no file.
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // not a media entry
        }
        return null;
    }
}
