package com.braviza.vfitpro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps.MapView;

/**
 * AMap view for a map inside a scrolling page: while a finger is on the map the parents may not
 * take the gesture, so dragging pans the map instead of scrolling the page.
 */
public class MyMapViewGaoDe extends MapView {

    public MyMapViewGaoDe(Context context) {
        super(context);
    }

    public MyMapViewGaoDe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Parents are blocked from the first touch until the finger lifts; UP or CANCEL lets them
        // intercept again for the next gesture.
        getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }
}
