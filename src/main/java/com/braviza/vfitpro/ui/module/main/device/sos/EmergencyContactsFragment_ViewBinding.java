/*
 * Binds the three views of the SOS fragment from its inflated layout and releases them again. The
 * constructor fills the fragment's fields by id, failing if a required view is missing or of the
 * wrong type; unbind clears them so the fragment stops holding the views.
 */
package com.braviza.vfitpro.ui.module.main.device.sos;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class EmergencyContactsFragment_ViewBinding implements Unbinder {
  private EmergencyContactsFragment target;

  @UiThread
  public EmergencyContactsFragment_ViewBinding(EmergencyContactsFragment target, View source) {
    this.target = target;

    target.lrtvSosSet = Utils.findRequiredViewAsType(source, R.id.lrtv_sos_set, "field 'lrtvSosSet'", LeftRightTextView.class);
    target.lrtvEmergencyContracts = Utils.findRequiredViewAsType(source, R.id.lrtv_emergency_contracts, "field 'lrtvEmergencyContracts'", LeftRightTextView.class);
    target.llEmergencyContracts = Utils.findRequiredViewAsType(source, R.id.ll_emergency_contracts, "field 'llEmergencyContracts'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyContactsFragment target = this.target;
    // A second unbind call finds target already null and throws, so bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrtvSosSet = null;
    target.lrtvEmergencyContracts = null;
    target.llEmergencyContracts = null;
  }
}
