/*
 * Opens the use-explain page, lays out its list and checks one row per title. Tapping the second
 * topic must show that topic's title and content, and back must show the list again. Last, the
 * toolbar's right text must start FeedbackActivity.
 */
package com.braviza.vfitpro.ui.module.main.mine.explain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.ui.module.main.mine.MineScreens;
import com.braviza.vfitpro.ui.module.main.mine.explain.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Use explanations: a topic opens its text, back returns to the list, and the toolbar's feedback
 * opens the feedback page.
 */
@RunWith(RobolectricTestRunner.class)
public class UseExplainTest {

    @Test
    public void topicShowsItsTextAndFeedbackOpens() {
        MineActivity activity = MineScreens.open(UseExplainFragment.class.getSimpleName());
        RecyclerView list = activity.findViewById(R.id.rv_use_explain);
        // RecyclerView creates no row views until it is measured and laid out, so without these
        // calls findViewHolderForAdapterPosition below would find no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String[] titles = activity.getResources().getStringArray(R.array.UseExplainTitle);
        assertEquals(titles.length, list.getAdapter().getItemCount());

        // Index 1 is used for both string arrays, so the test expects UseExplainTitle and
        // UseExplainContent to list their topics in the same order.
        MineScreens.tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(titles[1], ((TextView) activity.findViewById(R.id.tv_use_explain_title)).getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.UseExplainContent)[1],
                ((TextView) activity.findViewById(R.id.tv_use_explain_content)).getText().toString());

        // Back from a topic must leave the activity on its list, shown by the list container being
        // visible again.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_use_explain_list).getVisibility());

        MineScreens.tap(activity.findViewById(R.id.tv_toolbar_right));
        // getNextStartedActivity reads the intent Robolectric recorded; the feedback page is not
        // built here, only its target class compared.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
