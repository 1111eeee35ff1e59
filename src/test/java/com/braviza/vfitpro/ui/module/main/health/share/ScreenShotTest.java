/*
 * Taps the share button of the blood oxygen screen and follows what it produces: the chooser
 * intent, the image that the send intent carries, and the file behind its content URI. The test
 * first gives the phone an app that takes images, then clears FileProvider's static folder cache
 * so the provider resolves its folders again for this test. Only then does the user log in and the
 * screen open. The picture counts as saved when the file decodes to a positive height.
 */
package com.braviza.vfitpro.ui.module.main.health.share;

import static com.braviza.vfitpro.ui.module.main.health.HealthScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.health.oxygen.BloodOxygenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Sharing a health screen: the share button saves a picture of the screen and offers it to the
 * apps that take images.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotTest {

    @Test
    public void shareButtonOffersAPictureOfTheScreen() throws Exception {
        // an app on the phone that takes shared images
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "org.example.gallery";
        gallery.activityInfo.name = "org.example.gallery.Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), gallery);
        // FileProvider keeps the folders it found for the first test that used it, in its folder
        forgetFileProviderFolders();
        login();
        Activity activity = open(BloodOxygenFragment.class, null);

        click(activity, R.id.iv_toolbar_right);
        // The share tap starts a chooser, which wraps the send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.braviza.vfitpro.provider", picture.getAuthority());
        // The URI's last path segment is taken as the file name inside the HaiFit folder under the
        // app's pictures directory.
        File saved = new File(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "HaiFit"),
                picture.getLastPathSegment());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are read, so no pixels are decoded, and a missing or unreadable file
        // leaves no positive height.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        assertTrue(size.outHeight > 0);
    }

    private static void forgetFileProviderFolders() throws ReflectiveOperationException {
        // sCache is a private static map, reached by reflection and emptied in place.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
