/*
 * Stand-in for the watch vendor's Bluetooth connection SDK (not served by any registry): keeps
 * the history of watches the phone has connected to, in memory.
 */
package com.jieli.bluetooth_connect.impl;

import com.jieli.bluetooth_connect.bean.history.HistoryRecord;
import com.jieli.bluetooth_connect.interfaces.callback.OnHistoryRecordCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BluetoothOperation {
    /** Error code given when no record has the address. */
    public static final int ERR_NOT_FOUND = 1;

    private final List<HistoryRecord> historyRecords = new ArrayList<>();

    public synchronized void addHistoryRecord(HistoryRecord record) {
        removeRecord(record.getAddress());
        historyRecords.add(record);
    }

    public synchronized void removeHistoryRecord(String address, OnHistoryRecordCallback callback) {
        HistoryRecord removed = removeRecord(address);
        if (callback == null) {
            return;
        }
        if (removed != null) {
            callback.onSuccess(removed);
        } else {
            callback.onFailed(ERR_NOT_FOUND, "no history record for " + address);
        }
    }

    public synchronized void clearHistoryRecords() {
        historyRecords.clear();
    }

    private HistoryRecord removeRecord(String address) {
        Iterator<HistoryRecord> iterator = historyRecords.iterator();
        while (iterator.hasNext()) {
            HistoryRecord record = iterator.next();
            if (record.getAddress().equalsIgnoreCase(address)) {
                iterator.remove();
                return record;
            }
        }
        return null;
    }
}
