/*
 * Stand-in for the watch vendor's OTA SDK (not served by any registry): the settings of an
 * upgrade, the firmware file to send.
 */
package com.jieli.jl_bt_ota.model;

public class BluetoothOTAConfigure {
    private String firmwareFilePath;

    public String getFirmwareFilePath() {
        return firmwareFilePath;
    }

    public BluetoothOTAConfigure setFirmwareFilePath(String firmwareFilePath) {
        this.firmwareFilePath = firmwareFilePath;
        return this;
    }
}
