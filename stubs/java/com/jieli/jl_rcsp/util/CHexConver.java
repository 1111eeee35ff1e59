/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): byte conversions.
 */
package com.jieli.jl_rcsp.util;

public final class CHexConver {

    private CHexConver() {
    }

    /** The byte as an unsigned value, 0..255. */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }
}
