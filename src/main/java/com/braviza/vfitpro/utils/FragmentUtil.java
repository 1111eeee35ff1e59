/*
 * Lists, finds, shows and hides fragments of an activity's support FragmentManager, with each show
 * or hide committed in its own transaction.
 */
package com.braviza.vfitpro.utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentUtil {

    public static List<Fragment> getAllFragment(AppCompatActivity appCompatActivity) {
        return appCompatActivity.getSupportFragmentManager().getFragments();
    }

    /**
     * Returns the first visible fragment in the manager's list order, or null if none is visible.
     */
    public static Fragment getVisibleFragment(AppCompatActivity appCompatActivity) {
        List<Fragment> fragments = getAllFragment(appCompatActivity);
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    public static void showFragment(AppCompatActivity appCompatActivity, Fragment fragment) {
        FragmentTransaction fragmentTransaction = appCompatActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.show(fragment);
        // commit() schedules the change instead of applying it at once, and throws
        // IllegalStateException if called after the activity has saved its state.
        fragmentTransaction.commit();
    }

    public static void hideFragment(AppCompatActivity appCompatActivity, Fragment fragment) {
        FragmentTransaction fragmentTransaction = appCompatActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
    }
}
