/*
 * Assigns the fragment's three LeftRightTextView toggles and its RecyclerView from the inflated
 * layout. It sets no click listeners, since the fragment registers its own callbacks. unbind
 * clears those four fields and throws if the bindings were already cleared.
 */
package com.braviza.vfitpro.ui.module.main.device.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class MessageNoticeFragment_ViewBinding implements Unbinder {
  private MessageNoticeFragment target;

  @UiThread
  public MessageNoticeFragment_ViewBinding(MessageNoticeFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description when the id is missing or the view has
    // another type.
    target.lrtvCallNotice = Utils.findRequiredViewAsType(source, R.id.lrtv_call_notice, "field 'lrtvCallNotice'", LeftRightTextView.class);
    target.lrtvSmsNotice = Utils.findRequiredViewAsType(source, R.id.lrtv_sms_notice, "field 'lrtvSmsNotice'", LeftRightTextView.class);
    target.lrtvMessageNotice = Utils.findRequiredViewAsType(source, R.id.lrtv_message_notice, "field 'lrtvMessageNotice'", LeftRightTextView.class);
    target.rvNoticeList = Utils.findRequiredViewAsType(source, R.id.rv_notice_list, "field 'rvNoticeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.lrtvCallNotice = null;
    target.lrtvSmsNotice = null;
    target.lrtvMessageNotice = null;
    target.rvNoticeList = null;
  }
}
