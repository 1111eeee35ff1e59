/*
 * Runs the app under Robolectric and reports where start-up lands. It resolves the manifest's
 * launcher activity, builds it fully, then advances the main looper in 100 ms steps. After each
 * step it launches any explicit activity the current one has started, so start-up chains such as a
 * splash screen leading to a main screen are followed. At the end it prints the last activity, its
 * visible fragments and every visible non-empty text in its view tree.
 */
package com.braviza.vfitpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app in its host, Robolectric: the Application the manifest names, then the manifest's
 * launcher activity, following the activities it starts while the main looper runs for
 * -Dstart.seconds (default 5), and prints which screen shows and what it holds.
 * Run: mvn -q test -Dtest=AppStart  (not part of the test suite: its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Limiting the intent to the app's own package keeps activities from other packages out of
        // the match list.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first match; a manifest without a launcher activity makes get(0) throw. The
        // class name is set because launch reads the intent's component.
        Activity activity = launch(launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
        // Reads the start.seconds system property; the default 5 gives 50 steps of 100 ms.
        long seconds = Long.getLong("start.seconds", 5);
        for (long ms = 0; ms < seconds * 1000; ms += 100) {
            // Runs the tasks due within the next 100 ms, so delayed posts such as a splash timer
            // fire here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only explicit intents are followed; an intent without a component is dropped. Once a
            // new activity is launched, later starts are read from it and the previous one is left
            // as it is.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            }
        }
        System.out.println(describe(activity));
    }

    static Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start, resume and visible, so its views
            // exist when describe walks them; passing the intent gives it the launcher's extras.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            System.out.println("Started " + type.getSimpleName());
            return controller.get();
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception so the run fails with the missing class name.
            throw new IllegalStateException(e);
        }
    }

    /** The activity, its visible fragments and the texts that show. */
    static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: ").append(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Fragments that are added but hidden or not attached to a view are left out.
                if (fragment.isVisible()) {
                    out.append("\n  fragment: ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        out.append("\n  shows:");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Depth-first walk of the view tree: a view that is not VISIBLE is skipped with all of its
     * children.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text is listed as well; empty texts
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
