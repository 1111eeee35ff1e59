/*
 * Opens the settings page through an ActivityController, taps the permission-manager row and
 * counts its rows. It reads the camera row's state, grants CAMERA through Robolectric's shadow
 * application, then cycles the activity through pause, stop, restart, start and resume, and reads
 * the same row again, which must now say authorized.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.ui.module.main.mine.MineScreens;
import com.braviza.vfitpro.ui.module.main.mine.setting.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The permission manager, from the settings: one row per permission group with the system's grant
 * state, read again when the page shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @Test
    public void rowsFollowTheSystemGrants() {
        // start returns the controller, not the activity, so it is kept here and used later to
        // drive the lifecycle.
        ActivityController<MineActivity> page = MineScreens.start(SettingFragment.class.getSimpleName());
        MineActivity activity = page.get();
        MineScreens.tap(activity.findViewById(R.id.lrtv_permission_manager));
        assertTrue(MineScreens.visible(activity) instanceof PermissionManagerFragment);
        RecyclerView rows = activity.findViewById(R.id.rv_permission_manager);
        // Exactly six rows are expected; adding or removing a group on the page changes this
        // count.
        assertEquals(6, rows.getAdapter().getItemCount());
        // the camera row
        assertEquals(activity.getString(R.string.unauthorized), state(rows, 2));

        // The grant is made while the page is showing, and the lifecycle cycle that follows lets
        // the page read it again on resume.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // granted in the system settings while the app was away
        page.pause().stop().restart().start().resume();
        assertEquals(activity.getString(R.string.authorized), state(rows, 2));
    }

    /**
     * Lays the list out before every read, because rows exist only after layout; 3000 px of height
     * leaves room for all six rows. The same RecyclerView object is reused after the restart.
     */
    private static String state(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 3000);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_permission_state)).getText().toString();
    }
}
