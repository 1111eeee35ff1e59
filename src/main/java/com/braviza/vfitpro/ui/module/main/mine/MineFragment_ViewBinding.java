/*
 * Butter Knife binding for MineFragment: it finds each view in the inflated layout, stores it in
 * the fragment's field, and gives each clickable view a listener that forwards to onViewClicked.
 * Views that carry a click are also kept in this object, so unbind can detach their listeners
 * after nulling the fragment's fields.
 */
package com.braviza.vfitpro.ui.module.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.CircleImageView;
import com.braviza.vfitpro.views.MyButton;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * One field per clicked view; views bound only as fields, such as the name text, need no entry
   * here.
   */
  private View ivEdtInfoClick;
  private View tvDayTargetClick;
  private View tvSettingClick;
  private View tvCheckUpdateClick;
  private View tvAppAboutClick;
  private View mbtnLoginOutClick;
  private View tvUseExplainClick;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found and cast in two steps so the same View can also receive the
    // listener; the string names the field and the method in the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_edt_info, "field 'ivEdtInfo' and method 'onViewClicked'");
    target.ivEdtInfo = Utils.castView(view, R.id.iv_edt_info, "field 'ivEdtInfo'", ImageView.class);
    ivEdtInfoClick = view;
    // DebouncingOnClickListener drops rapid repeat clicks; each listener here passes the clicked
    // view to the single onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.circleHead = Utils.findRequiredViewAsType(source, R.id.circle_head, "field 'circleHead'", CircleImageView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_day_target, "field 'tvDayTarget' and method 'onViewClicked'");
    target.tvDayTarget = Utils.castView(view, R.id.tv_day_target, "field 'tvDayTarget'", TextView.class);
    tvDayTargetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_update, "field 'tvCheckUpdate' and method 'onViewClicked'");
    target.tvCheckUpdate = Utils.castView(view, R.id.tv_check_update, "field 'tvCheckUpdate'", TextView.class);
    tvCheckUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_about, "field 'tvAppAbout' and method 'onViewClicked'");
    target.tvAppAbout = Utils.castView(view, R.id.tv_app_about, "field 'tvAppAbout'", TextView.class);
    tvAppAboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_check_version = Utils.findRequiredViewAsType(source, R.id.tv_check_version, "field 'tv_check_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mbtn_login_out, "field 'mbtnLoginOut' and method 'onViewClicked'");
    target.mbtnLoginOut = Utils.castView(view, R.id.mbtn_login_out, "field 'mbtnLoginOut'", MyButton.class);
    mbtnLoginOutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_use_explain is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_use_explain, "method 'onViewClicked'");
    tvUseExplainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEdtInfo = null;
    target.circleHead = null;
    target.tvMineName = null;
    target.tvDayTarget = null;
    target.tvSetting = null;
    target.tvCheckUpdate = null;
    target.tvAppAbout = null;
    target.tv_check_version = null;
    target.mbtnLoginOut = null;

    // Removing each listener breaks the link from the views to the anonymous listeners, which
    // capture the fragment.
    ivEdtInfoClick.setOnClickListener(null);
    ivEdtInfoClick = null;
    tvDayTargetClick.setOnClickListener(null);
    tvDayTargetClick = null;
    tvSettingClick.setOnClickListener(null);
    tvSettingClick = null;
    tvCheckUpdateClick.setOnClickListener(null);
    tvCheckUpdateClick = null;
    tvAppAboutClick.setOnClickListener(null);
    tvAppAboutClick = null;
    mbtnLoginOutClick.setOnClickListener(null);
    mbtnLoginOutClick = null;
    tvUseExplainClick.setOnClickListener(null);
    tvUseExplainClick = null;
  }
}
