/*
 * Stand-in for the watch vendor's FAT file SDK (not served by any registry): progress of a file
 * operation on the watch's flash; onStop's code is 0 on success, else the watch's or link's error.
 */
package com.jieli.jl_fatfs.interfaces;

public interface OnFatFileProgressListener {
    void onStart(String filePath);

    /** Percent done, 0..100. */
    void onProgress(float progress);

    void onStop(int code);
}
