/*
 * A ViewPager whose paging by touch is switched by one flag: while isSlide is false it neither
 * intercepts nor handles touches, and the one-argument setCurrentItem jumps without animation;
 * setSlide(true) restores the standard behaviour.
 */
package com.braviza.vfitpro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 自定义ViewPager，实现滑动和禁止滑动功能。
 */
public class MyViewPage extends ViewPager {
    /**
     * Starts false, so a new pager cannot be swiped until setSlide(true) is called.
     */
    private boolean isSlide = false;        // 是否可以滑动。

    public MyViewPage(@NonNull Context context) {
        super(context);
    }

    public MyViewPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isSlide) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Returning false leaves the touches to the child pages.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSlide) {
            // Returning true marks the event as consumed without the pager scrolling.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * 设置ViewPager是否可以滑动。
     *
     * @param slide true：可以滑动；false：不可以滑动。
     */
    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    @Override
    public void setCurrentItem(int item) {
        // Smooth scrolling follows the swipe flag, so a locked pager switches pages instantly.
        super.setCurrentItem(item, isSlide);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
