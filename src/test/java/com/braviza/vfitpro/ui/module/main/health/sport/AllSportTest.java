/*
 * Inserts sport records through SportData the way a watch sync would, opens the AllSportFragment,
 * and checks the weekly list and the details of one record. The first test checks the list count,
 * the total calories and the details of a 30-minute run. The second stores a run with distance 0
 * under another user id, then checks the text that the list and the details show for speed, pace
 * and step rate.
 */
package com.braviza.vfitpro.ui.module.main.health.sport;

import static com.braviza.vfitpro.ui.module.main.health.HealthScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.SportData;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The sport records of this week as the watch's sync stored them, and one record's details.
 */
@RunWith(RobolectricTestRunner.class)
public class AllSportTest {

    @Test
    public void weekRecordsThenDetails() {
        login();
        // an outdoor run of 30 minutes today: 5 km, 6200 steps, 350 kcal
        SportModeInfo run = new SportModeInfo(null, USER, DEVICE, DataEnum.SportType.RUN, sec(0, "07:00"), sec(0, "07:30"),
                5000, 140, 165, 6200, 350000, 0, 0, null);
        // The record goes in before the page opens, so the page reads it on its first load.
        SportData.getInstance().insertSportMode(DEVICE, Collections.singletonList(run));
        Activity activity = open(AllSportFragment.class, null);
        RecyclerView list = activity.findViewById(R.id.rv_all_sport_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // 350000 calories in the record are shown as "350" in the total.
        assertEquals("350", text(activity, R.id.tv_all_sport_total_calories));

        // Tapping the first row opens the record's details; idle() lets that page appear.
        list.getChildAt(0).performClick();
        idle();
        assertEquals("Outdoor running", text(activity, R.id.tv_toolbar_title));
        // The message argument prints the actual step text if the check fails.
        assertTrue(text(activity, R.id.tv_sport_details_step), text(activity, R.id.tv_sport_details_step).startsWith("6200"));
        assertTrue(text(activity, R.id.tv_sport_details_kcal).startsWith("350"));
    }

    @Test
    public void aWorkoutWithoutDistanceShowsNoPaceFromIt() {
        login();
        // another account, as the list shows the records of the user or of the watch
        UserManager.getInstance().setUserId(USER + 1);
        // Distance is 0 while the time, steps and calories match the first test.
        SportModeInfo run = new SportModeInfo(null, USER + 1, DEVICE, DataEnum.SportType.RUN, sec(0, "07:00"), sec(0, "07:30"),
                0, 140, 165, 6200, 350000, 0, 0, null);
        SportData.getInstance().insertSportMode(DEVICE, Collections.singletonList(run));
        Activity activity = open(AllSportFragment.class, null);
        RecyclerView list = activity.findViewById(R.id.rv_all_sport_list);
        // With no distance the list row's speed reads "--".
        assertEquals("--", ((TextView) list.getChildAt(0).findViewById(R.id.tv_all_sport_speed)).getText().toString());

        list.getChildAt(0).performClick();
        idle();
        // The details show a pace of 0'0'' and a step rate starting with 0 for this record.
        assertTrue(text(activity, R.id.tv_sport_details_speed).startsWith("0'0''"));
        assertTrue(text(activity, R.id.tv_sport_details_step_rate).startsWith("0\n"));
    }
}
