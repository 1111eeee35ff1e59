/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): a version 0 setting,
 * [0][function][value...]; the function number says which setting it is (1 brightness,
 * 2 flashlight, 3 bound state, 4 function resource, 5 network).
 */
package com.jieli.jl_rcsp.model.device.settings.v0;

import com.jieli.jl_rcsp.model.device.settings.SettingData;

public class SettingFunction extends SettingData {
    private final int function;

    public SettingFunction(byte[] data) {
        super(data);
        function = this.data.length > 1 ? this.data[1] & 0xFF : 0;
    }

    public int getFunction() {
        return function;
    }
}
