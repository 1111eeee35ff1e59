/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): events of the watch's
 * dial system (ready, dial changed on the watch, file system damaged).
 */
package com.jieli.jl_rcsp.interfaces.watch;

import android.bluetooth.BluetoothDevice;

public interface OnWatchCallback {
    /** The dial system of the connected watch is ready; code 0. */
    void onWatchSystemInit(int code);

    /** The watch shows another dial, chosen on the watch; path is its file on the watch. */
    void onCurrentWatchInfo(BluetoothDevice device, String path);

    /** The watch's dial file system is damaged (type != 0) and needs restoring. */
    void onWatchSystemException(BluetoothDevice device, int type);
}
