/*
 * Connects UseExplainFragment to its inflated layout by looking up the list, the two panels and
 * the two detail text views. Each of these must exist with the expected type. No listeners are set
 * here, and unbind only clears these five fields.
 */
package com.braviza.vfitpro.ui.module.main.mine.explain;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class UseExplainFragment_ViewBinding implements Unbinder {
  private UseExplainFragment target;

  @UiThread
  public UseExplainFragment_ViewBinding(UseExplainFragment target, View source) {
    this.target = target;

    target.rvUseExplain = Utils.findRequiredViewAsType(source, R.id.rv_use_explain, "field 'rvUseExplain'", RecyclerView.class);
    target.linearUseExplainList = Utils.findRequiredViewAsType(source, R.id.linear_use_explain_list, "field 'linearUseExplainList'", LinearLayout.class);
    target.tvUseExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_use_explain_title, "field 'tvUseExplainTitle'", TextView.class);
    target.tvUseExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_use_explain_content, "field 'tvUseExplainContent'", TextView.class);
    target.linearUseExplainItem = Utils.findRequiredViewAsType(source, R.id.linear_use_explain_item, "field 'linearUseExplainItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseExplainFragment target = this.target;
    // Unbinding twice fails, since the first call clears target before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views after unbinding.
    target.rvUseExplain = null;
    target.linearUseExplainList = null;
    target.tvUseExplainTitle = null;
    target.tvUseExplainContent = null;
    target.linearUseExplainItem = null;
  }
}
