/*
 * Renders one row per app notification switch. The row position picks a label and an icon from two
 * parallel arrays, and the Boolean item sets the switch. Row order matches the array order,
 * starting from the least significant bit of the switch string.
 */
package com.braviza.vfitpro.ui.module.main.device.notice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;

import org.jetbrains.annotations.NotNull;

public class MessageSwitchAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {
    /**
     * Holds eleven labels; each index lines up with the same index in messageImg, so both arrays
     * must keep the same order and length.
     */
    private int[] messageValue = new int[]{R.string.qq, R.string.weChat, R.string.email,
            R.string.facebook, R.string.twitter, R.string.whatsApp, R.string.instagram,
            R.string.skype, R.string.linkedIn, R.string.line, R.string.other};
    private int[] messageImg = new int[]{R.mipmap.ic_notice_qq, R.mipmap.ic_notice_wechat, R.mipmap.ic_notice_mail,
            R.mipmap.ic_notice_facebook, R.mipmap.ic_notice_twitter, R.mipmap.ic_notice_whatsapp,
            R.mipmap.ic_notice_instagram, R.mipmap.ic_notice_skype, R.mipmap.ic_notice_linkedin,
            R.mipmap.ic_notice_line, R.mipmap.ic_notice_other};
    private Context context;

    MessageSwitchAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, Boolean enabled) {
        TextView tvNoticeName = holder.getView(R.id.tv_notice_name);
        // The label comes from the holder's position, not from the item. A list longer than eleven
        // entries has no label for the extra rows, and the lookup throws.
        tvNoticeName.setText(messageValue[holder.getAdapterPosition()]);
        Drawable leftDrawable = context.getResources().getDrawable(messageImg[holder.getAdapterPosition()]);
        tvNoticeName.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);

        Switch swiBtn = holder.getView(R.id.swi_notice_btn);
        // Only the checked state is set here; taps reach the fragment through the child click
        // registration.
        swiBtn.setChecked(enabled);
    }
}
