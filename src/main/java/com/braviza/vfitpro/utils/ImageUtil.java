package com.braviza.vfitpro.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Picture picking for a portrait or a custom dial: the gallery or the camera gives a picture, the
 * system crop screen cuts it square (a dial's picture to the dial's size), and the cropped file is
 * what the caller uploads or sends. The camera and crop write to fixed files in the app's picture
 * folder; their paths and Uris are kept here for the result handlers. Also the dial screens'
 * reading, rounding and copying of pictures.
 */
public class ImageUtil {

    /**
     * The app's FileProvider (AndroidManifest.xml), through which the camera and crop screens get
     * the files to write.
     */
    private static final String AUTHORITY = "com.braviza.vfitpro.provider";
    /**
     * The portrait crop is 300 x 300 pixels.
     */
    private static final int CROP_SIZE = 300;

    /**
     * These are static, so they last only as long as the process and hold only the most recent
     * open. A second open overwrites them before the first result is read.
     */
    private static String imgPathOri;
    private static Uri imgUriOri;
    private static String imgPathCrop;

    private ImageUtil() {
    }

    public static String getImgPathOri() {
        return imgPathOri;
    }

    public static Uri getImgUriOri() {
        return imgUriOri;
    }

    public static String getImgPathCrop() {
        return imgPathCrop;
    }

    /**
     * Opens the gallery; the picked picture's Uri comes back as the result's data.
     */
    public static void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the camera, which saves its photo to {@link #getImgPathOri()}.
     */
    public static void openCamera(Activity activity, int requestCode) {
        // The photo has a fixed name, so each new photo replaces the last one.
        File file = pictureFile(activity, "portrait_ori.jpg");
        imgPathOri = file.getAbsolutePath();
        // Other apps get a content Uri from the FileProvider because a file Uri can't be passed to
        // them on Android 7 and later.
        imgUriOri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
        // The grant flags let the camera app write to this Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the system crop screen on the picture at uri, which saves a square cut of it to
     * {@link #getImgPathCrop()}.
     */
    public static void cropPhoto(Activity activity, Uri uri, int requestCode) {
        // The portrait and the dial crop go to different files, so one never overwrites the other.
        crop(activity, uri, CROP_SIZE, CROP_SIZE, "portrait_crop.jpg", requestCode);
    }

    /**
     * Opens the system crop screen on the picture at uri, which saves a width x height cut of it
     * (a dial's size) to {@link #getImgPathCrop()}.
     */
    public static void cropPhoto(Activity activity, Uri uri, int width, int height, int requestCode) {
        crop(activity, uri, width, height, "dial_crop.jpg", requestCode);
    }

    private static void crop(Activity activity, Uri uri, int width, int height, String fileName, int requestCode) {
        File file = pictureFile(activity, fileName);
        imgPathCrop = file.getAbsolutePath();
        // Not every phone has an activity for this action. On such a phone startActivityForResult
        // throws ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect is the output size, so the crop frame keeps the same ratio as the saved
        // picture.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // The picture goes to the EXTRA_OUTPUT file rather than into the result Intent, whose size
        // is limited.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A file path for the picture at uri: the file itself for a file Uri or a media entry with a
     * path, else a copy in the app's cache. Null when uri is null or can't be read.
     */
    public static String formatUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // The DATA column may be null or point to an unreadable path, so the file's existence is
        // checked and the copy below is the fallback.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // Not a media entry: copied below.
        }
        // The cache copy has a fixed name, so each pick replaces the previous copy and a path
        // stays valid only until the next pick.
        File copy = new File(context.getCacheDir(), "portrait_pick.jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Asks the media scanner to list the picture at path in the gallery.
     */
    public static void addPicToGallery(Context context, String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * The activity's window as it shows now.
     */
    public static Bitmap screenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // createBitmap throws for a width or height of 0, which a view has before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The whole content of a scroll view on white, the part scrolled out of sight included.
     */
    public static Bitmap screenShot(NestedScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // The children's heights add up to the full scrolled content, hidden parts included.
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first, because areas with no background would otherwise stay
        // transparent.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * The scroll view's content with the map's own picture drawn over the map at its top (a map
     * view draws through its own surface, which a view capture leaves blank).
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap mapBitmap, NestedScrollView scrollView) {
        Bitmap bitmap = screenShot(scrollView);
        if (mapBitmap != null) {
            // The map picture is drawn at 0,0, so the map must sit at the top left of the scroll
            // view's content.
            new Canvas(bitmap).drawBitmap(mapBitmap, 0, 0, null);
        }
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG named fileName in the folder dirName of the app's picture folder,
     * which the FileProvider shares; returns the file.
     */
    public static File saveImage(Context context, String dirName, String fileName, Bitmap bitmap) {
        // Here pictureFile gives the folder itself, not a file.
        File dir = pictureFile(context, dirName);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored. On a write error the exception is
            // logged and the same File is still returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.e(e, "saveImage");
        }
        return file;
    }

    /** True when path names a file that is there. */
    public static boolean checkImageExist(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /** The picture at path, or null. */
    public static Bitmap imageToBitmap(String path) {
        return checkImageExist(path) ? BitmapFactory.decodeFile(path) : null;
    }

    /** The picture at path scaled to width x height, or null. */
    public static Bitmap imageToBitmap(String path, int width, int height) {
        Bitmap bitmap = imageToBitmap(path);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bytes of the file at path, or null when it can't be read. */
    public static byte[] imageToBytes(String path) {
        try {
            // The whole file is read into memory.
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            Logger.e(e, "imageToBytes");
            return null;
        }
    }

    /**
     * The bitmap scaled to width x height with its corners rounded by radius (half the width
     * gives a round dial); null for a null bitmap.
     */
    public static Bitmap roundBitmapByShader(Bitmap bitmap, int width, int height, int radius) {
        if (bitmap == null) {
            return null;
        }
        // The bitmap is scaled first, so the shader maps it 1:1 onto the rounded rectangle.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap rounded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return rounded;
    }

    /** Copies the picture at srcPath to destPath; returns the copy, or null when it failed. */
    public static File saveImage(String srcPath, String destPath) {
        File dest = new File(destPath);
        try {
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            // An existing file at destPath is replaced.
            Files.copy(new File(srcPath).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return dest;
        } catch (IOException | RuntimeException e) {
            Logger.e(e, "saveImage");
            return null;
        }
    }

    private static File pictureFile(Context context, String name) {
        // getExternalFilesDir returns null when shared storage isn't available, and then the app's
        // internal files folder is used.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, name);
    }
}
