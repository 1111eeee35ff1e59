/*
 * Stand-in for the watch vendor's FAT file SDK (not served by any registry): a file on the watch's
 * flash, named by its path there ("/WATCH1").
 */
package com.jieli.jl_fatfs.model;

public class FatFile {
    private final String path;

    public FatFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "FatFile{" + path + "}";
    }
}
