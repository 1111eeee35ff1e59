/*
 * Stand-in for the Umeng analytics agent (the service can't be reached here): the app only tells
 * it that the process ends, which leaves nothing to send.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * This stub does nothing, unlike the real agent, which saves its session data before the
     * process exits.
     */
    public static void onKillProcess(Context context) {
    }
}
