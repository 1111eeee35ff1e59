/*
 * Connects the tips-content fragment's four view fields to views in its inflated layout and later
 * releases them. The constructor fills each field by id with a required, type-checked lookup;
 * unbind clears them again and may run only once.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.content;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class TipsContentFragment_ViewBinding implements Unbinder {
  private TipsContentFragment target;

  @UiThread
  public TipsContentFragment_ViewBinding(TipsContentFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, so a layout change
    // surfaces at bind time rather than as a null field.
    target.rvTipsContent = Utils.findRequiredViewAsType(source, R.id.rv_tips_content, "field 'rvTipsContent'", RecyclerView.class);
    target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tvTipsTitle'", TextView.class);
    target.tvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tvTipsContent'", TextView.class);
    target.slvTipsContent = Utils.findRequiredViewAsType(source, R.id.slv_tips_content, "field 'slvTipsContent'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTipsContent = null;
    target.tvTipsTitle = null;
    target.tvTipsContent = null;
    target.slvTipsContent = null;
  }
}
