/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): the version 0 setting of
 * whether the watch is bound.
 */
package com.jieli.jl_rcsp.model.device.settings.v0;

public class BoundDeviceState extends SettingFunction {

    public BoundDeviceState(byte[] data) {
        super(data);
    }
}
