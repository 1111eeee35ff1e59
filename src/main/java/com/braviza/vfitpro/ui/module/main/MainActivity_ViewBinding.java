/*
 * Links MainActivity's annotated fields and click handler to views in its layout. The constructor
 * finds the pager and the four tab radio buttons, stores the pager and the health button on the
 * activity, and routes each button's click to onClick through a debouncing listener. unbind
 * reverses this by detaching listeners and clearing references, and it may run only once.
 */
package com.braviza.vfitpro.ui.module.main;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity_ViewBinding;
import com.braviza.vfitpro.views.MyViewPage;

public class MainActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
  /**
   * Non-null while bound; unbind uses null to detect a second call.
   */
  private MainActivity target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View rbMainHealthView;

  private View rbMainSportView;

  private View rbMainDeviceView;

  private View rbMainMineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The findRequired lookups throw if the view is missing from the layout.
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", MyViewPage.class);
    view = Utils.findRequiredView(source, R.id.rb_main_health, "field 'rbMainHealth' and method 'onClick'");
    target.rbMainHealth = Utils.castView(view, R.id.rb_main_health, "field 'rbMainHealth'", RadioButton.class);
    rbMainHealthView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_sport, "method 'onClick'");
    rbMainSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_device, "method 'onClick'");
    rbMainDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_mine, "method 'onClick'");
    rbMainMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_main = null;
    target.rbMainHealth = null;

    rbMainHealthView.setOnClickListener(null);
    rbMainHealthView = null;
    rbMainSportView.setOnClickListener(null);
    rbMainSportView = null;
    rbMainDeviceView.setOnClickListener(null);
    rbMainDeviceView = null;
    rbMainMineView.setOnClickListener(null);
    rbMainMineView = null;

    // The base class bindings are cleared last.
    super.unbind();
  }
}
