/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): the version 0 setting of
 * the watch's network function.
 */
package com.jieli.jl_rcsp.model.device.settings.v0;

public class NetworkFunction extends SettingFunction {

    public NetworkFunction(byte[] data) {
        super(data);
    }
}
