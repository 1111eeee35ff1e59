/*
 * Shows a single-field text entry dialog for a nickname, an alarm name or an emergency contact
 * number. Each public entry point stores the caller's listener in a static field, configures the
 * shared editor through showEditDialog and returns the newly created dialog. The builder dismisses
 * any visible dialog, inflates a fresh layout into a new Dialog and prepares the NameEditText:
 * length limit, initial text, cursor at the end, input type and focus. It attaches one
 * click-handler class to both buttons, shows and sizes the window, then requests the soft keyboard
 * shortly afterwards. The listener is set before the builder runs but read only at click time, so
 * a newer call changes the listener any still-open dialog reports to.
 */
package com.braviza.vfitpro.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.NameEditText;

/**
 * 修改昵称、报警事件名称、紧急联系人文本框
 */
public class EditDialog {

    /**
     * The current dialog, reassigned by initDialog; the click handler dismisses and reports this
     * field, not a reference captured when its own dialog was built.
     */
    private static Dialog mDialog;
    /**
     * Set by each public entry point before showEditDialog runs, and looked up when a button is
     * clicked.
     */
    private static OnEditDialogListener onEditDialogListener;

    public interface OnEditDialogListener {
        void onCancel();

        void onConfirm(Dialog dialog, String content);
    }

    @SuppressLint("InflateParams")
    private static View initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        mDialog = new Dialog(context, R.style.EditDialog);
        return view;
    }

    /**
     * isExitCancel and isExitOk decide whether each button closes the dialog itself. When the flag
     * is false, as for the nickname OK button, the dialog stays open and onConfirm receives it, so
     * the listener can close it.
     */
    private static void showEditDialog(Context context, String title, String txt, String hint,
                                       int editTextType, int maxLength, boolean isExitCancel, boolean isExitOk) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        View view = initDialog(context);
        TextView titleText = view.findViewById(R.id.tv_dialog_edit_title);
        NameEditText editText = view.findViewById(R.id.et_dialog_edit_content);
        Button cancelButton = view.findViewById(R.id.bt_dialog_edit_cancel);
        Button okButton = view.findViewById(R.id.bt_dialog_edit_ok);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        editText.setMaxLength(maxLength);
        // A null or empty txt leaves the field blank so the hint shows.
        if (txt != null && txt.length() > 0) editText.setText(txt);
        editText.setHint(hint);
        // Places the cursor after the prefilled text, measured by what NameEditText reports as its
        // content.
        editText.setSelection(getEditTextContent(editText).length());
        editText.setInputType(editTextType);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Only this flag installs a key listener that accepts digits and the dot; none of the
        // shown entry points pass it.
        if (editTextType == TYPE_NUMBER_FLAG_DECIMAL) {
            DigitsKeyListener numericOnlyListener = DigitsKeyListener.getInstance("1234567890.");
            editText.setKeyListener(numericOnlyListener);
        }

        // Both buttons share one handler class, and onClick tells them apart by view id.
        cancelButton.setOnClickListener(new OnClickListener(context, editText, isExitCancel));
        okButton.setOnClickListener(new OnClickListener(context, editText, isExitOk));

        // Neither back press nor an outside touch closes the dialog, so only the buttons end
        // input.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.show();

        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) context.getResources().getDimension(R.dimen.dp_260);
            lp.height = (int) context.getResources().getDimension(R.dimen.dp_136);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

        // The 50 ms delay gives the just-shown window time to take focus before the keyboard is
        // requested. Handler() binds to the calling thread's Looper, so this must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            InputMethodManager inputManager =
                    (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(editText, 0);
            }
        }, 50);
    }

    private static String getEditTextContent(NameEditText editText) {
        return editText.getContent();
    }

    /**
     * On every click the keyboard is hidden first, then the dialog is optionally dismissed, then
     * the listener is called.
     */
    private static class OnClickListener implements View.OnClickListener {
        private Context context;
        private NameEditText editText;
        private boolean isDismissDialog;

        OnClickListener(Context context, NameEditText editText, boolean isDismissDialog) {
            this.context = context;
            this.editText = editText;
            this.isDismissDialog = isDismissDialog;
        }

        @Override
        public void onClick(View v) {
            Utils.hideSoftInputFromWindow(context, editText);
            if (isDismissDialog) {
                // Dismissal comes before the callback, so with the flag set, onConfirm receives a
                // dialog that is already dismissed.
                mDialog.dismiss();
            }
            switch (v.getId()) {
                case R.id.bt_dialog_edit_ok:
                    if (onEditDialogListener != null) {
                        onEditDialogListener.onConfirm(mDialog, getEditTextContent(editText));
                    }
                    break;
                case R.id.bt_dialog_edit_cancel:
                    if (onEditDialogListener != null) {
                        onEditDialogListener.onCancel();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 更新昵称
     *
     * @param context         context
     * @param content         content
     * @param dialogListener  dialogListener
     */
    public static Dialog showUpdateNicknameDialog(Context context, String content,
                                                  OnEditDialogListener dialogListener) {
        // Text input, up to 30 characters; the OK button leaves the dialog open (isExitOk false),
        // while cancel closes it.
        onEditDialogListener = dialogListener;
        showEditDialog(context, context.getString(R.string.nick_name), content,
                context.getString(R.string.input_nickname), TYPE_CLASS_TEXT, 30, true, false);
        return mDialog;
    }

    /**
     * These values go straight to setInputType; 8192 additionally selects the digits-and-dot key
     * listener in showEditDialog.
     */
    private static final int TYPE_CLASS_TEXT = 1;
    private static final int TYPE_NUMBER_FLAG_DECIMAL = 8192;
    private static final int TYPE_TEXT_VARIATION_PHONETIC = 192;
    private static final int TYPE_CLASS_NUMBER = 2;

    /**
     * @param context           context
     * @param text              text
     * @param dialogListener  dialogListener
     */
    public static Dialog showAlarmNameDialog(Context context, String text, OnEditDialogListener dialogListener) {
        // Text input, up to 30 characters, and both buttons close the dialog.
        onEditDialogListener = dialogListener;
        showEditDialog(context, context.getString(R.string.alarm_clock_name), text,
                context.getString(R.string.hint_alarm_name), TYPE_CLASS_TEXT, 30, true, true);
        return mDialog;
    }

    /**
     * @param context  context
     * @param text     text
     */
    public static Dialog showSOSContactsDialog(Context context, String text, OnEditDialogListener dialogListener) {
        // Numeric input, up to 16 characters, and both buttons close the dialog.
        onEditDialogListener = dialogListener;
        showEditDialog(context, context.getString(R.string.emergency_contact), text,
                context.getString(R.string.tips_emergency_contact), TYPE_CLASS_NUMBER, 16, true, true);
        return mDialog;
    }
}
