package com.braviza.vfitpro.ui.module.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of MainActivity's ViewPager: the tab fragments in the order they are added, position 0
 * first.
 */
public class MainFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> listFragment = new ArrayList<>();

    public MainFragmentPageAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends a page and tells the ViewPager the count has grown.
     */
    public void addFragment(Fragment fragment) {
        listFragment.add(fragment);
        // ViewPager expects notifyDataSetChanged whenever the page count changes.
        notifyDataSetChanged();
    }

    public List<Fragment> getListFragment() {
        // This returns the live list; adding to it directly skips notifyDataSetChanged.
        return listFragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position must lie in 0..getCount()-1.
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }
}
