/*
 * Shows each DeviceCardInfo as one text row, with its title as the text and its logo drawable
 * placed to the left.
 */
package com.braviza.vfitpro.ui.module.main.device;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.DeviceCardInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 数据展示界面适配器
 */

public class DeviceAdapter extends BaseQuickAdapter<DeviceCardInfo, BaseViewHolder> {
    /**
     * The context passed to the constructor is used only to resolve each item's logo drawable.
     */
    private Context mContext;

    DeviceAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.mContext = context;
    }

    private TextView item_content;

    @Override
    protected void convert(@NotNull BaseViewHolder helper, DeviceCardInfo item) {
        item_content = helper.getView(R.id.tv_item_content);
        item_content.setText(item.getTitle());
        // getLogo() is used as a drawable resource id. The drawable goes on the left at its
        // intrinsic size, and the null top, right and bottom slots clear any drawables left by a
        // recycled row.
        Drawable drawable = mContext.getResources().getDrawable(item.getLogo());
        item_content.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

    }
}
