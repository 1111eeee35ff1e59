/*
 * Signs up on StandInServer, builds FeedbackActivity and submits once with both fields empty,
 * which must give the empty-content toast and leave the page open. It then fills the description
 * and mail address, submits again and waits for the activity to finish before checking the success
 * toast.
 */
package com.braviza.vfitpro.ui.module.main.mine.explain.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.ui.module.main.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback: an empty description is refused on the phone; a described problem reaches the app
 * server stand-in and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void emptyIsRefusedDescribedIsSent() throws Exception {
        StandInServer.start();
        StandInServer.signUp("fay@example.com", "secret1");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        MineScreens.idle();

        MineScreens.tap(activity.findViewById(R.id.bt_feedback_submit));
        // The refusal is only a toast: isFinishing staying false shows the page did not close.
        assertEquals(activity.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("The watch loses its time overnight");
        ((EditText) activity.findViewById(R.id.et_feedback_mail)).setText("fay@example.com");
        MineScreens.tap(activity.findViewById(R.id.bt_feedback_submit));
        // The answer to the sent form arrives asynchronously, so the test polls until the activity
        // is finishing before it reads the latest toast.
        StandInServer.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }
}
