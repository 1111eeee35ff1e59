/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): the data of a general
 * setting, [version][...]; the v0 classes read the rest.
 */
package com.jieli.jl_rcsp.model.device.settings;

public class SettingData {
    private final int version;
    protected final byte[] data;

    public SettingData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
        this.version = this.data.length > 0 ? this.data[0] & 0xFF : -1;
    }

    public int getVersion() {
        return version;
    }
}
