/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): the version 0 setting of
 * the screen brightness.
 */
package com.jieli.jl_rcsp.model.device.settings.v0;

public class BrightnessSetting extends SettingFunction {

    public BrightnessSetting(byte[] data) {
        super(data);
    }
}
