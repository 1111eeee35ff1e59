/*
 * Binds the calibration fragment's layout views to its fields and routes clicks on three views to
 * fragment methods, then undoes all of it in unbind. The constructor looks up each view by id in
 * source and casts it to the field's declared type. The three clickable views are also kept here,
 * so unbind can detach their listeners after the fragment's fields are cleared. Bindings can be
 * cleared only once.
 */
package com.braviza.vfitpro.ui.module.main.device.bloodpressure;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.WaveByEraseView;

public class BloodPressureCalibrateFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null is how a second unbind call is detected.
   */
  private BloodPressureCalibrateFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same view also becomes the fragment's
   * mStartStopCalibrate button.
   */
  private View startStopCalibrateView;

  /**
   * The fragment gets no field for this view, so this reference is the only way unbind can reach
   * it.
   */
  private View readyForCalibrateView;

  private View queryCalibrateStatusView;

  @UiThread
  public BloodPressureCalibrateFragment_ViewBinding(final BloodPressureCalibrateFragment target,
      View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is missing from the layout
    // or has a different view type.
    target.mCalibratePromptContainer = Utils.findRequiredViewAsType(source, R.id.blood_pressure_calibrate_prompt_container, "field 'mCalibratePromptContainer'", LinearLayout.class);
    target.mCalibrateContainer = Utils.findRequiredViewAsType(source, R.id.blood_pressure_calibrate_container, "field 'mCalibrateContainer'", RelativeLayout.class);
    target.mCalibrateProgress = Utils.findRequiredViewAsType(source, R.id.blood_pressure_calibrate_progress, "field 'mCalibrateProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.blood_pressure_calibrate_time, "field 'tvTime'", TextView.class);
    View view;
    // Looked up once and used twice: as the button field and as the click source for
    // startOrStopCalibrate.
    view = Utils.findRequiredView(source, R.id.start_stop_calibrate, "field 'mStartStopCalibrate' and method 'startOrStopCalibrate'");
    target.mStartStopCalibrate = Utils.castView(view, R.id.start_stop_calibrate, "field 'mStartStopCalibrate'", Button.class);
    startStopCalibrateView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not toggle calibration twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startOrStopCalibrate();
      }
    });
    target.waveView = Utils.findRequiredViewAsType(source, R.id.bp_view, "field 'waveView'", WaveByEraseView.class);
    view = Utils.findRequiredView(source, R.id.ready_for_calibrate, "method 'readyForCalibrate'");
    readyForCalibrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readyForCalibrate();
      }
    });
    view = Utils.findRequiredView(source, R.id.query_calibrate_status, "method 'queryCalibrateStatus'");
    queryCalibrateStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryCalibrateStatus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureCalibrateFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalibratePromptContainer = null;
    target.mCalibrateContainer = null;
    target.mCalibrateProgress = null;
    target.tvTime = null;
    target.mStartStopCalibrate = null;
    target.waveView = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the fragment reachable.
    startStopCalibrateView.setOnClickListener(null);
    startStopCalibrateView = null;
    readyForCalibrateView.setOnClickListener(null);
    readyForCalibrateView = null;
    queryCalibrateStatusView.setOnClickListener(null);
    queryCalibrateStatusView = null;
  }
}
