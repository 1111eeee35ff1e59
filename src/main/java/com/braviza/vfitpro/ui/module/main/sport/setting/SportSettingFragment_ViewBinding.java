/*
 * Binds the fragment's three LeftRightTextView fields to their views by id at construction and
 * clears them again on unbind.
 */
package com.braviza.vfitpro.ui.module.main.sport.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class SportSettingFragment_ViewBinding implements Unbinder {
  private SportSettingFragment target;

  @UiThread
  public SportSettingFragment_ViewBinding(SportSettingFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the expected type; the string names the field in
    // the failure message.
    target.lrtvSportAutoPause = Utils.findRequiredViewAsType(source, R.id.lrtv_sport_auto_pause, "field 'lrtvSportAutoPause'", LeftRightTextView.class);
    target.lrtvSportVoice = Utils.findRequiredViewAsType(source, R.id.lrtv_sport_voice, "field 'lrtvSportVoice'", LeftRightTextView.class);
    target.lrtvScreenLightUp = Utils.findRequiredViewAsType(source, R.id.lrtv_screen_light_up, "field 'lrtvScreenLightUp'", LeftRightTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportSettingFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrtvSportAutoPause = null;
    target.lrtvSportVoice = null;
    target.lrtvScreenLightUp = null;
  }
}
