/*
 * Stand-in for the watch vendor's OTA SDK (not served by any registry): how a firmware upgrade of
 * the watch goes.
 */
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

public interface IUpgradeCallback {
    void onStartOTA();

    /** The watch restarts into its loader and the link to address must be made again. */
    void onNeedReconnect(String address, boolean isNewReconnectWay);

    /** type 0: the firmware going over; progress in percent. */
    void onProgress(int type, float progress);

    /** The watch took the new firmware. */
    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);
}
