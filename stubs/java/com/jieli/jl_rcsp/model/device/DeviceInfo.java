/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): what the connected watch
 * said about itself when the link came up.
 */
package com.jieli.jl_rcsp.model.device;

public class DeviceInfo {
    private final int sdkType;

    public DeviceInfo(int sdkType) {
        this.sdkType = sdkType;
    }

    /** The watch's chip family; its dial pictures are converted by it (see BmpConvert). */
    public int getSdkType() {
        return sdkType;
    }
}
