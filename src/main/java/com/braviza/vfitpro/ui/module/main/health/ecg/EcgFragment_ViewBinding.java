/*
 * Connects EcgFragment's annotated fields and click handlers to views in its layout, and undoes
 * that in unbind. Each view must exist and have the expected type, or the lookup fails with the
 * quoted field description. The two clickable views are kept in fields so unbind can remove their
 * listeners.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class EcgFragment_ViewBinding implements Unbinder {
  private EcgFragment target;

  private View view2131297264;

  private View view2131296402;

  @UiThread
  public EcgFragment_ViewBinding(EcgFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ecg_switch_time, "field 'tvEcgSwitchTime' and method 'onClickData'");
    target.tvEcgSwitchTime = Utils.castView(view, R.id.tv_ecg_switch_time, "field 'tvEcgSwitchTime'", TextView.class);
    view2131297264 = view;
    // DebouncingOnClickListener drops a click that follows too closely on a previous one, so a
    // quick double tap opens the date picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickData(clickedView);
      }
    });
    target.rvEcg = Utils.findRequiredViewAsType(source, R.id.rv_ecg, "field 'rvEcg'", RecyclerView.class);
    target.nsvEcg = Utils.findRequiredViewAsType(source, R.id.nsv_ecg, "field 'nsvEcg'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_ecg_measure, "field 'btnEcgTest' and method 'onViewClicked'");
    target.btnEcgTest = Utils.castView(view, R.id.btn_ecg_measure, "field 'btnEcgTest'", Button.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no view references once its view is gone.
    target.tvEcgSwitchTime = null;
    target.rvEcg = null;
    target.nsvEcg = null;
    target.btnEcgTest = null;

    view2131297264.setOnClickListener(null);
    view2131297264 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}
