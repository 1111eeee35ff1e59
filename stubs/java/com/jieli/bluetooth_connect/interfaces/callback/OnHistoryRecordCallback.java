/*
 * Stand-in for the watch vendor's Bluetooth connection SDK (not served by any registry): result
 * of an operation on the connection history.
 */
package com.jieli.bluetooth_connect.interfaces.callback;

import com.jieli.bluetooth_connect.bean.history.HistoryRecord;

public interface OnHistoryRecordCallback {
    void onSuccess(HistoryRecord historyRecord);

    void onFailed(int code, String desc);
}
