/*
 * Stand-in for the watch vendor's Bluetooth connection SDK (not served by any registry): a
 * record of a watch the phone has connected to.
 */
package com.jieli.bluetooth_connect.bean.history;

public class HistoryRecord {
    private final String address;
    private final String name;

    public HistoryRecord(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "HistoryRecord{" + name + ", " + address + "}";
    }
}
