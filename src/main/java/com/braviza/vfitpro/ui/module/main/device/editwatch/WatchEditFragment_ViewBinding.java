/*
 * Binds the watch-edit fragment's layout views into its fields and sends clicks on five views to
 * its one onViewClicked handler, using ButterKnife's binding helpers. The constructor runs on the
 * UI thread against the inflated root view. It looks up each required view, stores it on the
 * fragment, and keeps its own reference to every clickable view so unbind can detach the listeners
 * later. unbind is called once, when the fragment's view goes away; a second call throws.
 */
package com.braviza.vfitpro.ui.module.main.device.editwatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class WatchEditFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private WatchEditFragment target;
    /**
     * Clickable views are kept here only so unbind can remove their listeners. tv_select_pic and
     * tv_restore_default have no fragment field, so these fields are their only references.
     */
    private View view7f090204;
    private View view7f090205;
    private View view7f090203;
    private View view7f090452;
    private View view7f090449;

    @UiThread
    public WatchEditFragment_ViewBinding(final WatchEditFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws if source lacks the id or the view has the wrong type,
        // and the quoted string names the field or method in the message. A layout missing one of
        // these ids therefore fails at bind time instead of later.
        target.iv_weather_edit_img = Utils.findRequiredViewAsType(source, R.id.iv_weather_edit_img, "field 'iv_weather_edit_img'", ImageView.class);
        target.linear_watch_edit_type = Utils.findRequiredViewAsType(source, R.id.linear_watch_edit_type, "field 'linear_watch_edit_type'", LinearLayout.class);
        target.rv_text_color = Utils.findRequiredViewAsType(source, R.id.rv_text_color, "field 'rv_text_color'", RecyclerView.class);
        // Clickable views are first found as a plain View, so the same reference can be cast into
        // the fragment field and also given a listener.
        view = Utils.findRequiredView(source, R.id.lrtv_time_position, "field 'lrtvTimePosition' and method 'onViewClicked'");
        target.lrtvTimePosition = Utils.castView(view, R.id.lrtv_time_position, "field 'lrtvTimePosition'", LeftRightTextView.class);
        view7f090204 = view;
        // DebouncingOnClickListener ignores clicks that come in rapid succession, so a fast double
        // tap reaches onViewClicked once. Each listener passes the clicked View on, and the
        // fragment tells the five apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_time_top, "field 'lrtvTimeTop' and method 'onViewClicked'");
        target.lrtvTimeTop = Utils.castView(view, R.id.lrtv_time_top, "field 'lrtvTimeTop'", LeftRightTextView.class);
        view7f090205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_time_bottom, "field 'lrtvTimeBottom' and method 'onViewClicked'");
        target.lrtvTimeBottom = Utils.castView(view, R.id.lrtv_time_bottom, "field 'lrtvTimeBottom'", LeftRightTextView.class);
        view7f090203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTimeTopType = Utils.findRequiredViewAsType(source, R.id.tv_watch_edit_time_Top_type, "field 'tvTimeTopType'", TextView.class);
        target.tvTimeCenter = Utils.findRequiredViewAsType(source, R.id.tv_watch_edit_time_center, "field 'tvTimeCenter'", TextView.class);
        target.tvTimeBottomType = Utils.findRequiredViewAsType(source, R.id.tv_watch_edit_time_bottom_type, "field 'tvTimeBottomType'", TextView.class);
        // This view has no fragment field; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.tv_select_pic, "method 'onViewClicked'");
        view7f090452 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_restore_default, "method 'onViewClicked'");
        view7f090449 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local so the field can be nulled before the rest runs. A second
        // call then sees null and throws.
        WatchEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to the views of a layout that is
        // being torn down.
        target.iv_weather_edit_img = null;
        target.linear_watch_edit_type = null;
        target.rv_text_color = null;
        target.lrtvTimePosition = null;
        target.lrtvTimeTop = null;
        target.lrtvTimeBottom = null;
        target.tvTimeTopType = null;
        target.tvTimeCenter = null;
        target.tvTimeBottomType = null;

        // Each anonymous listener captures target, so the listeners are removed to stop the views
        // from keeping the fragment reachable.
        view7f090204.setOnClickListener(null);
        view7f090204 = null;
        view7f090205.setOnClickListener(null);
        view7f090205 = null;
        view7f090203.setOnClickListener(null);
        view7f090203 = null;
        view7f090452.setOnClickListener(null);
        view7f090452 = null;
        view7f090449.setOnClickListener(null);
        view7f090449 = null;
    }
}
