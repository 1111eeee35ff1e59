/*
 * Walks the tips screens from the category list to one tip's text, waiting on the server at each
 * list. Each wait polls the adapter's item count, then idle runs the main looper so the rows are
 * laid out before they are read or tapped. text finds the first view with an id, so the name read
 * is the first category's.
 */
package com.braviza.vfitpro.ui.module.main.health.tips;

import static com.braviza.vfitpro.ui.module.main.health.HealthScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.ui.module.main.health.tips.type.TipsTypeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Health tips from the app server: the categories, a category's tips and one tip's text.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Test
    public void categoryThenTipThenItsText() throws Exception {
        StandInServer.start();
        StandInServer.signUp("health-tips@example.com", "secret");
        Activity activity = open(TipsTypeFragment.class, null);
        RecyclerView types = activity.findViewById(R.id.rv_tips_type);
        StandInServer.await(() -> types.getAdapter().getItemCount() > 0);
        idle();
        assertEquals("Sleep", text(activity, R.id.tv_item_tips_type_name));

        // The first category is Sleep, and tapping it opens its tips under that title.
        types.getChildAt(0).performClick();
        idle();
        assertEquals("Sleep", text(activity, R.id.tv_toolbar_title));
        RecyclerView tips = activity.findViewById(R.id.rv_tips_content);
        StandInServer.await(() -> tips.getAdapter().getItemCount() == 2);
        idle();
        // Tapping the second of the two tips opens its title and text.
        tips.getChildAt(1).performClick();
        idle();
        assertEquals("Screens off early", text(activity, R.id.tv_tips_title));
        assertEquals("Put the phone away half an hour before sleep.", text(activity, R.id.tv_tips_content));
    }
}
