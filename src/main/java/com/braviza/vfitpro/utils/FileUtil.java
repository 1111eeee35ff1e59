/*
 * Creates, finds, deletes and opens files in the app's external cache and files directories, and
 * appends daily log files under the public Downloads folder. createExternalCache and
 * createExternalFiles check that external storage is mounted, build
 * "<root>/<folderName>/<fileName>" and hand off to createFile. createFile makes any missing
 * folders and replaces an existing file with an empty one. The get* lookups only return a file
 * that already exists. Failures are logged through Logger and reported as null rather than thrown,
 * so callers must null-check.
 */
package com.braviza.vfitpro.utils;

import android.content.Context;
import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileUtil {

    /**
     * Returns null when storage isn't mounted or the platform reports no external cache directory.
     */
    public static File createExternalCache(Context context, String folderName, String fileName) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.e("没有外部存储设备sdcard");
            return null;
        }
        File file = context.getExternalCacheDir();
        if (file == null) {
            return null;
        }
        String folderPath = file.getAbsolutePath() + "/" + folderName;
        String filePath = folderPath + "/" + fileName;
        return createFile(folderPath, filePath);
    }

    public static File createExternalFiles(Context context, String folderName, String fileName) {

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.e("没有外部存储设备sdcard");
            return null;
        }

        File file = context.getExternalFilesDir(null);
        if (file == null) {
            return null;
        }
        String folderPath = file.getAbsolutePath() + "/" + folderName;
        String filePath = folderPath + "/" + fileName;
        return createFile(folderPath, filePath);
    }

    /**
     * Any existing file at filePath is deleted so the returned file starts empty. If that delete
     * fails, createNewFile returns false because the file is still there, and the method returns
     * null.
     */
    public static File createFile(String folderPath, String filePath) {
        File externalFolder = new File(folderPath);
        File externalFile = new File(filePath);
        Logger.i("文件夹的绝对路径：" + externalFolder.getAbsolutePath());
        Logger.i("文件的绝对路径：" + externalFile.getAbsolutePath());
        if (!externalFolder.exists()) {
            if (!externalFolder.mkdirs()) {
                Logger.e("未能创建文件夹");
                return null;
            }
        }
        if (externalFile.exists()) {
            if (externalFile.delete()) {
                Logger.i("删除文件成功");
            } else {
                Logger.i("删除文件失败");
            }
        }
        try {
            if (externalFile.createNewFile()) {
                Logger.i("创建文件成功");
                return externalFile;
            } else {
                Logger.i("创建文件失败");
            }
        } catch (IOException e) {
            Logger.e("未能创建文件");
        }
        return null;
    }

    /**
     * Same as the two-argument form but creates no parent folders. A missing parent makes
     * createNewFile throw IOException, and the method returns null.
     */
    public static File createFile(String filePath) {
        File externalFile = new File(filePath);
        Logger.i("文件的绝对路径：" + externalFile.getAbsolutePath());
        if (externalFile.exists()) {
            if (externalFile.delete()) {
                Logger.i("删除文件成功");
            } else {
                Logger.i("删除文件失败");
            }
        }
        try {
            if (externalFile.createNewFile()) {
                Logger.i("创建文件成功");
                return externalFile;
            } else {
                Logger.i("创建文件失败");
            }
        } catch (IOException e) {
            Logger.e("未能创建文件");
        }
        return null;
    }

    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            if (file.delete()) {
                Logger.i("删除文件成功：" + filePath);
            } else {
                Logger.i("删除文件失败：" + filePath);
            }
        }
    }

    /**
     * Each path is handled on its own; a failed delete is only logged and the loop carries on with
     * the next path.
     */
    public static void deleteFile(List<String> filePath) {
        for (String file : filePath) {
            File file1 = new File(file);
            if (file1.exists()) {
                if (file1.delete()) {
                    Logger.i("删除文件成功");
                } else {
                    Logger.i("删除文件失败");
                }
            }
        }
    }

    /**
     * Only looks the file up and creates nothing; a missing file gives null.
     */
    public static File getExternalCache(Context context, String folderName, String fileName) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.e("没有外部存储设备sdcard");
            return null;
        }
        File file = context.getExternalCacheDir();
        if (file == null) {
            return null;
        }
        String filePath = file.getAbsolutePath() + "/" + folderName + "/" + fileName;
        File externalFile = new File(filePath);
        if (externalFile.exists()) {
            return externalFile;
        }
        return null;
    }

    public static File getExternalFiles(Context context, String folderName, String fileName) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.e("没有外部存储设备sdcard");
            return null;
        }
        // Here folderName goes to getExternalFilesDir as its type argument instead of being
        // appended by hand as in createExternalFiles.
        File file = context.getExternalFilesDir(folderName);
        if (file == null) {
            return null;
        }
        String filePath = file.getAbsolutePath() + "/" + fileName;
        File externalFile = new File(filePath);
        if (externalFile.exists()) {
            return externalFile;
        }
        return null;
    }

    /**
     * Opening a FileOutputStream this way truncates an existing file. The caller owns the returned
     * stream and must close it, which also flushes the buffer; null means the file couldn't be
     * opened.
     */
    public static DataOutputStream getDataOutputStream(File file) {
        DataOutputStream dataOutputStream = null;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            dataOutputStream = new DataOutputStream(bufferedOutputStream);
        } catch (FileNotFoundException e) {
            Logger.e("文件路径不存在");
            e.printStackTrace();
        }
        return dataOutputStream;
    }

    /**
     * The caller must close the returned stream; null means the file couldn't be opened.
     */
    public static DataInputStream getDataInputStream(File file) {
        DataInputStream dataInputStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            dataInputStream = new DataInputStream(bufferedInputStream);
        } catch (FileNotFoundException e) {
            Logger.e("文件路径不存在");
            e.printStackTrace();
        }
        return dataInputStream;
    }

    /**
     * listFiles gives null when the path isn't a directory or can't be read, and that null is
     * passed on. The returned list is fixed-size, so add and remove throw.
     */
    public static List<File> getAllFile(String file) {
        File f = new File(file);
        File[] files = f.listFiles();
        if (files != null) {
            return Arrays.asList(files);
        }
        return null;
    }

    /**
     * Appends the content string to a text file named with the current date.
     */
    public static void writeLog(Context context, String data) {
        // The log folder is Downloads/<app_name>/Log in public external storage.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/Log";
        File externalFile = new File(path);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = simpleDateFormat.format(new Date());
        // A failed mkdirs is only logged; the open below then fails, and its IOException is
        // printed.
        if (!externalFile.exists()) {
            if (!externalFile.mkdirs()) {
                Logger.d("无法创建");
            }
        }
        String content = data + "\r\n";
        Logger.d("日志写入地址" + externalFile.getAbsolutePath());
        // The true flag opens the file in append mode, and try-with-resources closes the stream
        // even when write fails. The file name's date uses the default locale and time zone.
        try (FileOutputStream fileOutputStream = new FileOutputStream(new File(externalFile, date + ".txt"), true)) {
            fileOutputStream.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
