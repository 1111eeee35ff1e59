/*
 * Connects the tip-type fragment's list field to the RecyclerView in its layout with a required,
 * type-checked lookup, and clears it again in unbind, which throws if called a second time.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.type;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class TipsTypeFragment_ViewBinding implements Unbinder {
  private TipsTypeFragment target;

  @UiThread
  public TipsTypeFragment_ViewBinding(TipsTypeFragment target, View source) {
    this.target = target;

    target.rvTipsType = Utils.findRequiredViewAsType(source, R.id.rv_tips_type, "field 'rvTipsType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes a repeated unbind fail at the check above.
    this.target = null;

    target.rvTipsType = null;
  }
}
