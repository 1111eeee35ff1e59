/*
 * Stand-in for the Umeng common SDK's configuration (the analytics service can't be reached here,
 * and its jar's old bytecode doesn't load under Robolectric): init keeps the app key, channel and
 * device type the app starts analytics with.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static int deviceType;

    /**
     * Unlike the real SDK, this only stores values and ignores pushSecret.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
    }
}
