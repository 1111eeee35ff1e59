/*
 * ButterKnife binder for SportDetailsHistogramView: the constructor finds each child by id under
 * source and stores it in the matching field of target, and unbind clears those fields.
 * Utils.findRequiredViewAsType throws when a view is missing or of the wrong class, naming the
 * field in the message. ButterKnife.bind(this) in SportDetailsHistogramView reaches this class.
 */
package com.braviza.vfitpro.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.histogram.SportHistogramView;

public class SportDetailsHistogramView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind then throws.
     */
    private SportDetailsHistogramView target;

    @UiThread
    public SportDetailsHistogramView_ViewBinding(SportDetailsHistogramView target) {
        // The view itself is the search root, as its layout was inflated into it.
        this(target, target);
    }

    @UiThread
    public SportDetailsHistogramView_ViewBinding(SportDetailsHistogramView target, View source) {
        this.target = target;

        target.flSportDetailsHead = Utils.findRequiredViewAsType(source, R.id.fl_sport_details_head, "field 'flSportDetailsHead'", FrameLayout.class);
        target.tvSportDetailsType = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_type, "field 'tvSportDetailsType'", TextView.class);
        target.tvSportDetailsAvg = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_avg, "field 'tvSportDetailsAvg'", TextView.class);
        target.tvSportDetailsMax = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_max, "field 'tvSportDetailsMax'", TextView.class);
        target.viewSportHistogram = Utils.findRequiredViewAsType(source, R.id.view_sport_histogram, "field 'viewSportHistogram'", SportHistogramView.class);
        target.rvSportDetailsPace = Utils.findRequiredViewAsType(source, R.id.rv_sport_details_pace, "field 'rvSportDetailsPace'", RecyclerView.class);
        target.linearSportDetailsHistogramPace = Utils.findRequiredViewAsType(source, R.id.linear_sport_details_histogram_pace, "field 'linearSportDetailsHistogramPace'", LinearLayout.class);
        target.tvSportDetailsPaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_pace_title, "field 'tvSportDetailsPaceTitle'", TextView.class);
        target.tvSportDetailsPaceType = Utils.findRequiredViewAsType(source, R.id.tv_sport_details_pace_type, "field 'tvSportDetailsPaceType'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SportDetailsHistogramView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later unbind fails the check above.
        this.target = null;

        // Nulling the fields drops the references to the child views once unbound.
        target.flSportDetailsHead = null;
        target.tvSportDetailsType = null;
        target.tvSportDetailsAvg = null;
        target.tvSportDetailsMax = null;
        target.viewSportHistogram = null;
        target.rvSportDetailsPace = null;
        target.linearSportDetailsHistogramPace = null;
        target.tvSportDetailsPaceTitle = null;
        target.tvSportDetailsPaceType = null;
    }
}
