/*
 * Connects FemaleHealthFragment's view fields to the inflated layout and disconnects them again.
 * The constructor looks up each view by id in the source view and assigns it to the matching
 * fragment field. unbind sets every one of those fields back to null and drops the fragment
 * reference. After unbind the fields are not usable, and a second unbind throws.
 */
package com.braviza.vfitpro.ui.module.main.device.female;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class FemaleHealthFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are bound; it is null after unbind, which is how a repeated call is
     * detected.
     */
    private FemaleHealthFragment target;

    @UiThread
    public FemaleHealthFragment_ViewBinding(FemaleHealthFragment target, View source) {
        this.target = target;

        // Each lookup names its field in the description, so a missing view or one of the wrong
        // type fails with a message naming that field; all twelve views are required.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_female_health_date, "field 'tv_date'", TextView.class);
        target.tv_month_left = Utils.findRequiredViewAsType(source, R.id.tv_female_health_month_left, "field 'tv_month_left'", TextView.class);
        target.tv_month_right = Utils.findRequiredViewAsType(source, R.id.tv_female_health_month_right, "field 'tv_month_right'", TextView.class);
        target.tv_sunday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_sunday, "field 'tv_sunday'", TextView.class);
        target.tv_monday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_monday, "field 'tv_monday'", TextView.class);
        target.tv_tuesday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_tuesday, "field 'tv_tuesday'", TextView.class);
        target.tv_wednesday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_wednesday, "field 'tv_wednesday'", TextView.class);
        target.tv_thursday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_thursday, "field 'tv_thursday'", TextView.class);
        target.tv_friday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_friday, "field 'tv_friday'", TextView.class);
        target.tv_saturday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_saturday, "field 'tv_saturday'", TextView.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_female_health_hint, "field 'tv_hint'", TextView.class);
        target.vp_female_health = Utils.findRequiredViewAsType(source, R.id.vp_female_health, "field 'vp_female_health'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FemaleHealthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the object counts as unbound from this
        // point on.
        this.target = null;

        target.tv_date = null;
        target.tv_month_left = null;
        target.tv_month_right = null;
        target.tv_sunday = null;
        target.tv_monday = null;
        target.tv_tuesday = null;
        target.tv_wednesday = null;
        target.tv_thursday = null;
        target.tv_friday = null;
        target.tv_saturday = null;
        target.tv_hint = null;
        target.vp_female_health = null;
    }
}
