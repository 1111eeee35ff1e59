/*
 * Draws each preset watch face in a list row and highlights the one whose dial order matches the
 * dial passed to setSelectDial. An editable face shows an edit overlay, and a saved edit image is
 * used in place of its preview when that image exists. The selected dial and the edit image path
 * are fields that convert reads, so both setters rebind every row.
 */
package com.braviza.vfitpro.ui.module.main.device;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.utils.ImageUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 本地预设表盘adapter
 */
public class DefaultDialAdapter extends BaseQuickAdapter<DialDetails, BaseViewHolder> {
    DefaultDialAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Binds one row in three steps: background by selection, edit overlay visibility, then image
     * source. When the edit image is used, the method returns before the preview is loaded.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void convert(@NotNull BaseViewHolder helper, DialDetails item) {

        // Selection is matched by dial order, not by object identity, and nothing is highlighted
        // while no dial is selected. A shape of 0 gets the circular background and any other shape
        // gets the square one.
        if (dialDetails != null && item.getDialOrder() == dialDetails.getDialOrder()) {
            if (item.getShape() == 0) {
                helper.setBackgroundResource(R.id.iv_device_watch, R.drawable.bg_watch_circle);
            } else {
                helper.setBackgroundResource(R.id.iv_device_watch, R.drawable.bg_watch_square);
            }
        } else {
            // Resource 0 clears the background, so a recycled view does not keep the highlight of
            // a previously selected row.
            helper.setBackgroundResource(R.id.iv_device_watch, 0);
        }
        ImageView ivDial = helper.getView(R.id.iv_device_watch);
        String previewImg = item.getPreviewImg();

        //编辑表盘效果
        helper.setVisible(R.id.fl_edit_watch, item.getEditor() == 1);
        // The edit image is used only if the face is editable and a file exists at the path.
        // Otherwise the row falls through to the normal preview.
        if (item.getEditor() == 1 && ImageUtil.checkImageExist(editImagePath)) {
            Bitmap bm = ImageUtil.imageToBitmap(editImagePath);
            if (item.getShape() == 0) {
                String resolution = item.getResolution();
                // Resolution is split on a literal asterisk. For example, "240*240" gives w=240
                // and h=240, and the bitmap is rounded with radius 120 so it looks circular.
                String[] res = resolution.split("\\*");
                int w = Integer.parseInt(res[0]);
                int h = Integer.parseInt(res[1]);
                bm = ImageUtil.roundBitmapByShader(bm, w, h, w / 2);
            }
            ivDial.setImageBitmap(bm);
            return;
        }

        if (previewImg.startsWith("http://")) {
            Glide.with(getContext())
                    .load(previewImg)
                    .error(getContext().getResources().getDrawable(R.mipmap.ic_device_default))
                    .into(ivDial);
        } else {
            ivDial.setImageBitmap(ImageUtil.imageToBitmap(previewImg));
        }
    }

    private String editImagePath;

    String getEditImagePath() {
        return editImagePath;
    }

    /**
     * Rebinds all rows so editable faces pick up the new image.
     */
    void setEditImagePath(String editImagePath) {
        this.editImagePath = editImagePath;
        notifyDataSetChanged();
    }

    private DialDetails dialDetails;

    /**
     * Rebinds all rows so the old highlight is removed and the new one is drawn.
     */
    void setSelectDial(DialDetails dialDetails) {
        this.dialDetails = dialDetails;
        notifyDataSetChanged();
    }
}
