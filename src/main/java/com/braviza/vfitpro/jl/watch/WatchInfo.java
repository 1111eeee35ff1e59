package com.braviza.vfitpro.jl.watch;

import com.jieli.jl_fatfs.model.FatFile;

/**
 * A dial on the JL watch: its file there, whether it is on the watch ({@link #STATUS_ON_WATCH})
 * or the one it shows ({@link #STATUS_IN_USE}), and the custom background file shown on it, if
 * any.
 */
public class WatchInfo {
    /**
     * Every dial from a listing, and every dial made by path, gets this status.
     */
    public static final int STATUS_ON_WATCH = 1;
    /**
     * Only the dial returned by getCurrentWatchMsg gets this status.
     */
    public static final int STATUS_IN_USE = 2;

    private final FatFile watchFile;
    private final String customBgFatPath;
    private int status;

    /**
     * Package-private, so WatchInfo objects come only from WatchManager.
     */
    WatchInfo(FatFile watchFile, int status, String customBgFatPath) {
        this.watchFile = watchFile;
        this.status = status;
        this.customBgFatPath = customBgFatPath;
    }

    /**
     * The dial's name as the watch keeps it, upper case: "/WATCH5" gives "WATCH5".
     */
    public String getName() {
        String path = watchFile.getPath();
        // Only one leading slash is dropped; a path without one comes back whole.
        return path.startsWith("/") ? path.substring(1) : path;
    }

    public FatFile getWatchFile() {
        return watchFile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean hasCustomBgFatPath() {
        // An empty path counts as no background, so deleteWatch then deletes only the dial.
        return customBgFatPath != null && !customBgFatPath.isEmpty();
    }

    public String getCustomBgFatPath() {
        return customBgFatPath;
    }
}
