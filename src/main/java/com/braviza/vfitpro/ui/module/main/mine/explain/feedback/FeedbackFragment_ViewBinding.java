/*
 * Butter Knife binding for FeedbackFragment: the constructor finds the three fields in the
 * inflated view and hooks the picture image and the submit button to onViewClicked through
 * debouncing listeners. unbind clears the fields and both listeners and can run only once.
 */
package com.braviza.vfitpro.ui.module.main.mine.explain.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

/**
 * Binds FeedbackFragment's fields and routes the picture and submit clicks to onViewClicked.
 */
public class FeedbackFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private FeedbackFragment target;

    private View pictureView;
    private View submitView;

    @UiThread
    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or has another view type.
        target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", EditText.class);
        target.etFeedbackMail = Utils.findRequiredViewAsType(source, R.id.et_feedback_mail, "field 'etFeedbackMail'", EditText.class);
        // The picture view is both a field and a click target, so it is found once, then cast, and
        // kept for unbind.
        View view = Utils.findRequiredView(source, R.id.iv_feedback_picture, "field 'ivFeedbackPicture' and method 'onViewClicked'");
        target.ivFeedbackPicture = Utils.castView(view, R.id.iv_feedback_picture, "field 'ivFeedbackPicture'", ImageView.class);
        pictureView = view;
        // Repeated clicks in quick succession are dropped, so a double tap calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        submitView = Utils.findRequiredView(source, R.id.bt_feedback_submit, "method 'onViewClicked'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackFragment target = this.target;
        // Throws on a second unbind instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFeedbackContent = null;
        target.etFeedbackMail = null;
        target.ivFeedbackPicture = null;

        // Listeners are removed before the views are dropped, so the views no longer call back
        // into the fragment.
        pictureView.setOnClickListener(null);
        pictureView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
