package com.braviza.vfitpro.ui.module.main.device.female;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.braviza.vfitpro.views.FemaleMenstrualCalendar;

import java.util.List;

/**
 * One month calendar per page, the views of the list the fragment fills; months may be added at
 * either end.
 */
public class MenstrualCalendarPagerAdapter extends PagerAdapter {

    /**
     * The same list the fragment passes in, not a copy, so months the fragment adds to it become
     * pages.
     */
    private final List<FemaleMenstrualCalendar> calendars;

    MenstrualCalendarPagerAdapter(List<FemaleMenstrualCalendar> calendars) {
        this.calendars = calendars;
    }

    @Override
    public int getCount() {
        return calendars.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FemaleMenstrualCalendar calendar = calendars.get(position);
        // After months are added before it, a calendar can still hang in the pager at its old
        // place. addView throws for a view that has a parent, so it is detached first.
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * A month keeps its page when months are added before it, so the pager stays on the month
     * shown.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // A month's page follows its new index in the list. A calendar no longer in the list gets
        // POSITION_NONE and its page is removed.
        int position = calendars.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }
}
