/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): the version 0 setting of
 * the watch's function resources.
 */
package com.jieli.jl_rcsp.model.device.settings.v0;

public class FunctionResource extends SettingFunction {

    public FunctionResource(byte[] data) {
        super(data);
    }
}
