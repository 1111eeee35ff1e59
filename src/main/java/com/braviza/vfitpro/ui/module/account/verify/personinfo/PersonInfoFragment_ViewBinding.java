/*
 * Wires the person-info screen's views into a PersonInfoFragment. The constructor looks up each
 * view by id in the given root and stores it in the fragment's field. For the eight clickable
 * views it also attaches a listener that forwards every click to the fragment's single
 * onViewClicked method, which then has to tell the views apart by the view it receives. Those
 * eight views are also kept in fields here so that unbind can later detach their listeners. unbind
 * may be called only once, and it leaves the fragment's view fields null.
 */
package com.braviza.vfitpro.ui.module.account.verify.personinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.CircleImageView;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.MyButton;

public class PersonInfoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private PersonInfoFragment target;

    /**
     * Clickable views, kept only so unbind can remove their listeners; tv_tips has no listener and
     * so has no field here.
     */
    private View headImgView;
    private View lrtvNameView;
    private View lrtvSexView;
    private View lrtvBirthYearView;
    private View lrtvHeightView;
    private View lrtvWeightView;
    private View lrtvTargetStepsView;
    private View mbtnCompleteView;

    /**
     * Must run on the UI thread. Each findRequiredView call throws, quoting the field description,
     * when the layout lacks that id, and castView throws if the view is not of the named class, so
     * a layout mismatch fails here rather than at first use.
     */
    @UiThread
    public PersonInfoFragment_ViewBinding(final PersonInfoFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
        target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", CircleImageView.class);
        headImgView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap does not
        // run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_name, "field 'lrtvName' and method 'onViewClicked'");
        target.lrtvName = Utils.castView(view, R.id.lrtv_name, "field 'lrtvName'", LeftRightTextView.class);
        lrtvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_sex, "field 'lrtvSex' and method 'onViewClicked'");
        target.lrtvSex = Utils.castView(view, R.id.lrtv_sex, "field 'lrtvSex'", LeftRightTextView.class);
        lrtvSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_birth_year, "field 'lrtvBirthYear' and method 'onViewClicked'");
        target.lrtvBirthYear = Utils.castView(view, R.id.lrtv_birth_year, "field 'lrtvBirthYear'", LeftRightTextView.class);
        lrtvBirthYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_height, "field 'lrtvHeight' and method 'onViewClicked'");
        target.lrtvHeight = Utils.castView(view, R.id.lrtv_height, "field 'lrtvHeight'", LeftRightTextView.class);
        lrtvHeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_weight, "field 'lrtvWeight' and method 'onViewClicked'");
        target.lrtvWeight = Utils.castView(view, R.id.lrtv_weight, "field 'lrtvWeight'", LeftRightTextView.class);
        lrtvWeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_target_steps, "field 'lrtvTargetSteps' and method 'onViewClicked'");
        target.lrtvTargetSteps = Utils.castView(view, R.id.lrtv_target_steps, "field 'lrtvTargetSteps'", LeftRightTextView.class);
        lrtvTargetStepsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mbtn_complete, "field 'mbtnComplete' and method 'onViewClicked'");
        target.mbtnComplete = Utils.castView(view, R.id.mbtn_complete, "field 'mbtnComplete'", MyButton.class);
        mbtnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tips text is bound for display only and gets no click handler.
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonInfoFragment target = this.target;
        // Because target is cleared before anything else, a repeated unbind throws here instead of
        // calling methods on the view fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the fragment's references lets the old view tree be released when the fragment
        // outlives its view.
        target.headImg = null;
        target.lrtvName = null;
        target.lrtvSex = null;
        target.lrtvBirthYear = null;
        target.lrtvHeight = null;
        target.lrtvWeight = null;
        target.lrtvTargetSteps = null;
        target.mbtnComplete = null;
        target.tv_tips = null;

        // Each listener holds the fragment, so removing it stops a click on a view that is still
        // alive from reaching a fragment whose fields are now null.
        headImgView.setOnClickListener(null);
        headImgView = null;
        lrtvNameView.setOnClickListener(null);
        lrtvNameView = null;
        lrtvSexView.setOnClickListener(null);
        lrtvSexView = null;
        lrtvBirthYearView.setOnClickListener(null);
        lrtvBirthYearView = null;
        lrtvHeightView.setOnClickListener(null);
        lrtvHeightView = null;
        lrtvWeightView.setOnClickListener(null);
        lrtvWeightView = null;
        lrtvTargetStepsView.setOnClickListener(null);
        lrtvTargetStepsView = null;
        mbtnCompleteView.setOnClickListener(null);
        mbtnCompleteView = null;
    }
}
