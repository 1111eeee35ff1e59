/*
 * Builds and shows one confirm/cancel dialog from a shared layout. Each public entry point picks
 * the texts, the confirm-button colour and whether the dialog can be cancelled, then hands off to
 * one private builder. The builder dismisses any dialog still showing from the static field,
 * inflates a fresh view, and stores a new Dialog in that field. It then wires the two buttons to
 * the caller's listeners, shows the dialog and sizes its window. Only one dialog is tracked at a
 * time, because every call replaces the static reference.
 */
package com.braviza.vfitpro.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.braviza.vfitpro.R;

public class ConfirmDialog {

    /**
     * The most recently created dialog; each call to initDialog replaces it, and it is used to
     * dismiss a still-visible predecessor before a new one is shown.
     */
    private static Dialog mDialog;

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Uses the default confirm layout and delegates to the overload below.
     */
    @SuppressLint("InflateParams")
    private static View initDialog(@NonNull Context context) {
        return initDialog(context, R.layout.dialog_confirm);
    }

    /**
     * Inflating with a null parent ignores the root's XML layout params, so the window width is
     * set after show() instead. Because this assigns the static field, callers must read mDialog
     * after calling it.
     */
    @SuppressLint("InflateParams")
    private static View initDialog(@NonNull Context context, @LayoutRes int res) {
        View view = LayoutInflater.from(context).inflate(res, null);

        // Overwrites the static field; the click handlers keep a reference to their own dialog.
        mDialog = new Dialog(context, R.style.ConfirmDialog);
        return view;
    }

    private static void showConfirmDialog(Context context, String title, String content,
                                          String cancel, String confirm,
                                          @ColorInt int color, boolean canCancel,
                                          final OnCancelListener cancelListener,
                                          final OnConfirmListener confirmListener) {
        // Dismissing only a visible dialog means a second request replaces the first rather than
        // stacking on top of it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        View view = initDialog(context);
        final Dialog dialog = mDialog;
        TextView tvTitle = view.findViewById(R.id.tv_dialog_confirm_title);
        TextView tvContent = view.findViewById(R.id.tv_dialog_confirm_message);
        TextView tvCancel = view.findViewById(R.id.tv_dialog_confirm_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_dialog_confirm);

        // A null or empty title or content hides that view; showClearDataDialog passes a null
        // title, so only the message appears.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // A null or empty button label keeps the text defined in the layout; showLoginOutDialog
        // relies on this by passing null for both labels.
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
        // The colour applies to the confirm button only; the cancel button keeps its layout
        // styling.
        tvConfirm.setTextColor(color);

        // The listener runs before dismissal, and a null listener still closes the dialog.
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dialog.dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dialog.dismiss();
        });
        // One flag controls both back-press and outside-touch cancelling.
        mDialog.setCanceledOnTouchOutside(canCancel);
        mDialog.setCancelable(canCancel);
        mDialog.setContentView(view);
        mDialog.show();

        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // getDimension returns pixels as a float, and the cast truncates it.
            lp.width = (int) context.getResources().getDimension(R.dimen.dp_257);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 解绑设备对话框
     *
     * @param context context
     */
    public static void showUnbindDeviceDialog(Context context, final OnCancelListener cancelListener, final OnConfirmListener confirmListener) {
        // The only variant that is cancellable by back press or outside touch; cancelling that way
        // calls neither listener, since only the button clicks invoke them.
        showConfirmDialog(context,
                context.getString(R.string.dialog_unbind_device_title),
                context.getString(R.string.dialog_unbind_device_message),
                context.getString(R.string.dialog_unbind_device_left),
                context.getString(R.string.dialog_unbind_device_right),
                context.getResources().getColor(R.color.color_FF5050),
                true, cancelListener, confirmListener);
    }

    /**
     * @param context          context
     * @param confirmListener  confirm Listener
     */
    public static void showLoginOutDialog(final Context context, final OnConfirmListener confirmListener) {
        String content = context.getString(R.string.tips_login_out);
        // There is no cancel listener here, so the cancel button just closes the dialog; both
        // labels come from the layout.
        showConfirmDialog(context, context.getString(R.string.login_out), content, null, null,
                Color.parseColor("#FF5234"), false, null, confirmListener);
    }

    /**
     * 清除数据
     */
    public static void showClearDataDialog(final Context context, final OnConfirmListener confirmListener) {
        String content = context.getString(R.string.tips_clear_data);
        showConfirmDialog(context, null, content, null, null,
                Color.parseColor("#FF5234"), false, null, confirmListener);
    }

    /**
     * contentId and confirmId are string resource ids resolved here, while the cancel label is
     * fixed.
     */
    public static void showUserRightsDialog(final Context context, int contentId, int confirmId, final OnConfirmListener confirmListener) {
        String content = context.getString(contentId);
        String cancel = context.getString(R.string.think_again);
        String confirm = context.getString(confirmId);
        showConfirmDialog(context, null, content, cancel, confirm,
                Color.parseColor("#FF5234"), false, null, confirmListener);
    }

    /**
     * The cancel button continues the activity and confirm ends it; the dialog cannot be dismissed
     * any other way.
     */
    public static void showDistanceTooShortDialog(Context context, final OnCancelListener cancelListener, final OnConfirmListener confirmListener) {
        String content = context.getString(R.string.dialog_distance_too_short_content);
        String cancel = context.getString(R.string.continue_sport);
        String confirm = context.getString(R.string.end_sport);
        showConfirmDialog(context, null, content, cancel, confirm,
                Color.parseColor("#FF5234"), false, cancelListener, confirmListener);
    }
}
