/*
 * Binds each use-explanation title string to a list row.
 */
package com.braviza.vfitpro.ui.module.main.mine.explain;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;

import org.jetbrains.annotations.NotNull;

public class UseExplainAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    UseExplainAdapter(int layoutResId){
        super(layoutResId);
    }
    @Override
    protected void convert(@NotNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_item_use_explain_title,item);
        // Only the last row hides its divider: with five titles, position 4 equals getItemCount()
        // - 1.
        holder.setGone(R.id.view_use_explain_line,getItemPosition(item)==getItemCount()-1);
    }
}
