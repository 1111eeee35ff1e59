/*
 * Binds each AppPermissionInfo to one list row, filling a title, a content text and a state label.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.permission;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.AppPermissionInfo;

import org.jetbrains.annotations.NotNull;

public class PermissionManagerAdapter extends BaseQuickAdapter<AppPermissionInfo, BaseViewHolder> {

    PermissionManagerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AppPermissionInfo appPermissionInfo) {
        holder.setText(R.id.tv_permission_title, appPermissionInfo.getTitle());
        // The state label is a string resource chosen by isAuthorize(): authorized when true,
        // unauthorized otherwise. It changes only when the item is bound again after its flag is
        // set.
        holder.setText(R.id.tv_permission_state, appPermissionInfo.isAuthorize() ? R.string.authorized : R.string.unauthorized);
        holder.setText(R.id.tv_permission_content, appPermissionInfo.getContent());
    }
}
