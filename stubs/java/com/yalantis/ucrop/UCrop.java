/*
 * Stand-in for the uCrop image cropping library (not served by Maven Central): the result of a
 * crop screen, the Uri of the cropped picture that the screen puts in its result Intent.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    /** The cropped picture of a crop screen's result, or null. */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
