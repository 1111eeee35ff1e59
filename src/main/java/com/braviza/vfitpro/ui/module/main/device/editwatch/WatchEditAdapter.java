/*
 * Shows each colour value as a tinted circle and shows a ring on the item whose colour equals
 * selectColor. setSelectColor redraws every item, but only when the selection actually changes.
 */
package com.braviza.vfitpro.ui.module.main.device.editwatch;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;

import org.jetbrains.annotations.NotNull;

public class WatchEditAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * 当前选中的颜色值
     */
    private int selectColor;

    WatchEditAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, Integer color) {
        //默认选中第一个颜色值
        if (selectColor == 0 && holder.getAdapterPosition() == 0) {
            // A selectColor of 0 means nothing is selected yet, so binding position 0 adopts its
            // colour as the selection.
            selectColor = color;
        }

        ImageView ivText = holder.getView(R.id.iv_circle);
        ivText.setColorFilter(color);
        holder.setVisible(R.id.iv_ring, selectColor == color);
    }

    void setSelectColor(int textColor) {
        if (selectColor == textColor) {
            return;
        }
        selectColor = textColor;
        notifyDataSetChanged();
    }
}
