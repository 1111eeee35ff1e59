/*
 * Shows a grid of image file paths, each loaded into its cell with Glide. In delete mode each cell
 * also shows a checkbox, checked when its path is in the selection list. Any change to that list
 * redraws every cell.
 */
package com.braviza.vfitpro.ui.module.main.device.picture.album;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhoneAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean isDelete;
    private final List<String> listSelect = new ArrayList<>();

    PhoneAlbumAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        ImageView view = helper.getView(R.id.iv_img);
        Glide.with(getContext()).load(item).into(view);
        CheckBox checkBox = helper.getView(R.id.cb_photo);
        if (isDelete) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(listSelect.contains(item));
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        closeMapSelect();
    }

    /**
     * Toggles membership, so tapping the same photo twice adds its path and then removes it again.
     * The full redraw that follows updates that cell's checkbox to match the list.
     */
    public void setSelect(String path) {
        if (listSelect.contains(path)) {
            listSelect.remove(path);
        } else {
            listSelect.add(path);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller must not clear it while
     * iterating over it.
     */
    public List<String> getListSelect() {
        return listSelect;
    }

    public void closeMapSelect() {
        listSelect.clear();
        notifyDataSetChanged();
    }
}
