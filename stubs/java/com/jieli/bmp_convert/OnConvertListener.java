/*
 * Stand-in for the watch vendor's picture converter (not served by any registry): start and end
 * of one conversion.
 */
package com.jieli.bmp_convert;

public interface OnConvertListener {
    void onStart(String src);

    /** output: the converted file, there when isSuccess. */
    void onStop(boolean isSuccess, String output);
}
