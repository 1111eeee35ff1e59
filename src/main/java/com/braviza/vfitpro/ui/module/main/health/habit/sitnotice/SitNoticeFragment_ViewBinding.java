/*
 * Connects SitNoticeFragment's annotated fields and handlers to the inflated layout. The
 * constructor looks up each required view by id and casts it into the fragment field. It forwards
 * clicks on the time and repeat rows to onViewClicked through DebouncingOnClickListener, and
 * forwards the not-disturb switch's check changes to onCheckedChanged. References to the three
 * views that carry listeners are kept so unbind can detach them, and unbind may run only once.
 */
package com.braviza.vfitpro.ui.module.main.health.habit.sitnotice;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class SitNoticeFragment_ViewBinding implements Unbinder {
  private SitNoticeFragment target;

  /**
   * Kept so that unbind can remove the click listener attached in the constructor.
   */
  private View lrtvSitNoticeTimeView;

  private View lrtvSitRepeatView;

  private View swiNotDisturbView;

  @UiThread
  public SitNoticeFragment_ViewBinding(final SitNoticeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch shows up at bind time.
    target.lrtvSitNotice = Utils.findRequiredViewAsType(source, R.id.lrtv_sit_notice, "field 'lrtvSitNotice'", LeftRightTextView.class);
    view = Utils.findRequiredView(source, R.id.lrtv_sit_notice_time, "field 'lrtvSitNoticeTime' and method 'onViewClicked'");
    target.lrtvSitNoticeTime = Utils.castView(view, R.id.lrtv_sit_notice_time, "field 'lrtvSitNoticeTime'", LeftRightTextView.class);
    lrtvSitNoticeTimeView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llSitNoticeTime = Utils.findRequiredViewAsType(source, R.id.ll_sit_notice_time, "field 'llSitNoticeTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lrtv_sit_repeat, "field 'lrtvSitRepeat' and method 'onViewClicked'");
    target.lrtvSitRepeat = Utils.castView(view, R.id.lrtv_sit_repeat, "field 'lrtvSitRepeat'", LeftRightTextView.class);
    lrtvSitRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llSitSwitch = Utils.findRequiredViewAsType(source, R.id.ll_sit_switch, "field 'llSitSwitch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.swi_not_disturb, "field 'swiNotDisturb' and method 'onCheckedChanged'");
    target.swiNotDisturb = Utils.castView(view, R.id.swi_not_disturb, "field 'swiNotDisturb'", Switch.class);
    swiNotDisturbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SitNoticeFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrtvSitNotice = null;
    target.lrtvSitNoticeTime = null;
    target.llSitNoticeTime = null;
    target.lrtvSitRepeat = null;
    target.llSitSwitch = null;
    target.swiNotDisturb = null;

    // Detaches the listeners so the views no longer call back into the released fragment.
    lrtvSitNoticeTimeView.setOnClickListener(null);
    lrtvSitNoticeTimeView = null;
    lrtvSitRepeatView.setOnClickListener(null);
    lrtvSitRepeatView = null;
    ((CompoundButton) swiNotDisturbView).setOnCheckedChangeListener(null);
    swiNotDisturbView = null;
  }
}
