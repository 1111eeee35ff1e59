/*
 * An edit field that takes focus only on demand. A click makes it focusable and focuses it.
 * Gaining focus moves the caret to the end and shows the soft keyboard, while losing focus or
 * pressing Done or Search makes it unfocusable again. Next hands focus to an optional following
 * EditText. Every edit strips leading blanks and then notifies a single OnTextChangedListener,
 * which MyButton uses to gate its enabled state.
 */
package com.braviza.vfitpro.views;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText implements
        View.OnClickListener, View.OnFocusChangeListener,
        TextView.OnEditorActionListener, TextWatcher {

    protected Context context;
    protected OnTextChangedListener onTextChangedListener;
    private EditText nextView;

    public interface OnTextChangedListener {
        void onChanged(MyEditText myEditText);
    }

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(this);
        setOnFocusChangeListener(this);
        setOnEditorActionListener(this);
        addTextChangedListener(this);
    }

    public void setEdit(boolean focus){
        setFocusable(focus);
        setFocusableInTouchMode(focus);
    }

    public void setNextView(EditText nextView) {
        this.nextView = nextView;
    }

    /**
     * Trimmed, so blank input reads as empty; returns null only when getText returns null.
     */
    public String getContent() {
        return this.getText() != null ? this.getText().toString().trim() : null;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.onTextChangedListener = listener;
    }

    @Override
    public void onClick(View v) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        findFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The caret goes to the trimmed length, so trailing blanks stay after it.
            if (getContent().length() > 0) {
                setSelection(getContent().length());
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null){
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
        } else {
            // Because focusability is dropped on blur, the field regains focus only through a
            // click or a Next action from a previous field.
            setFocusable(false);
            setFocusableInTouchMode(false);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT){
            if (nextView != null) {
                nextView.setFocusable(true);
                nextView.setFocusableInTouchMode(true);
                nextView.requestFocus();
                nextView.findFocus();
            }
            // Next is consumed even with no next view, so the IME's default focus move never runs.
            return true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
            IBinder iBinder = getWindowToken();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(iBinder, 0);
            }
            setFocusable(false);
            setFocusableInTouchMode(false);
            return true;
        }
        // Any other action falls through to the default editor handling.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String string = s.toString();
        // Only a leading space triggers the rewrite, but trim also removes trailing whitespace,
        // e.g. " ab " becomes "ab".
        if (string.startsWith(" ")) {
            string = string.trim();
            // setText re-enters afterTextChanged. The new text no longer starts with a space, so
            // the recursion stops after one level, and the listener is notified in both passes.
            setText(string);
            if (string.length() > 0) {
                setSelection(string.length());
            }
        }
        if (onTextChangedListener != null) {
            onTextChangedListener.onChanged(this);
        }
    }

    public void setFilter(String s) {
        InputFilter[] inputFilters = new InputFilter[1];
        MyInputFilter myInputFilter = new MyInputFilter(s);
        inputFilters[0] = myInputFilter;
        // Replaces every existing filter, including any length limit, with this one.
        setFilters(inputFilters);
    }

    /**
     * The generic username filter drops characters that isAllowed rejects from typed or pasted
     * text, so only characters present in the given string pass.
     */
    public class MyInputFilter extends LoginFilter.UsernameFilterGeneric {

        private String mAllowedDigits;

        MyInputFilter(String s) {
            super();
            this.mAllowedDigits = s;
        }

        @Override
        public boolean isAllowed(char c) {
            return mAllowedDigits.indexOf(c) != -1;
        }
    }
}
