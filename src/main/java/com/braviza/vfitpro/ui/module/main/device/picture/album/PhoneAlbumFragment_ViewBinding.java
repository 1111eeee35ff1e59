/*
 * Connects PhoneAlbumFragment's annotated fields and click handler to the views of an inflated
 * layout, and undoes this on unbind. The constructor looks up each view by id and stores it in the
 * fragment. The cancel and delete buttons both route to onViewClicked, which tells them apart by
 * view id.
 */
package com.braviza.vfitpro.ui.module.main.device.picture.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class PhoneAlbumFragment_ViewBinding implements Unbinder {
    private PhoneAlbumFragment target;
    private View view7f09043c;
    private View view7f09043d;

    @UiThread
    public PhoneAlbumFragment_ViewBinding(final PhoneAlbumFragment target, View source) {
        this.target = target;

        View view;
        // A view that is missing or of the wrong type fails with an error naming the field, so the
        // layout must contain all four ids.
        target.rvPictureList = Utils.findRequiredViewAsType(source, R.id.rv_picture_list, "field 'rvPictureList'", RecyclerView.class);
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        target.llPhotoChange = Utils.findRequiredViewAsType(source, R.id.ll_photo_change, "field 'llPhotoChange'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_photo_cancel, "method 'onViewClicked'");
        view7f09043c = view;
        // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast
        // double tap on delete reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_photo_delete, "method 'onViewClicked'");
        view7f09043d = view;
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
        PhoneAlbumFragment target = this.target;
        // A second unbind throws because target was cleared by the first. The two button
        // references are kept only so their listeners can be removed here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPictureList = null;
        target.ivPicture = null;
        target.llPhotoChange = null;
        target.tvNoData = null;

        view7f09043c.setOnClickListener(null);
        this.view7f09043c = null;
        view7f09043d.setOnClickListener(null);
        this.view7f09043d = null;
    }
}
