/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): the version 0 setting of
 * the flashlight, on or off.
 */
package com.jieli.jl_rcsp.model.device.settings.v0;

public class FlashlightSetting extends SettingFunction {

    public FlashlightSetting(byte[] data) {
        super(data);
    }
}
