/*
 * Enables a button only while every attached MyEditText holds non-blank text, re-checking each
 * time one of them reports a text change.
 */
package com.braviza.vfitpro.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyButton extends AppCompatButton implements MyEditText.OnTextChangedListener {

    private List<MyEditText> listEditText;

    public MyButton(Context context) {
        this(context, null);
    }

    public MyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listEditText = new ArrayList<>();
    }

    /**
     * Replaces any earlier set of fields and registers this button as each field's single text
     * listener, overwriting any other. It then runs one check so the initial state matches the
     * fields' current text.
     */
    public void addEditTextListener(MyEditText... myEditText) {
        listEditText.clear();
        listEditText.addAll(Arrays.asList(myEditText));
        for (MyEditText editText : myEditText) {
            editText.setOnTextChangedListener(this);
        }
        onChanged(null);
    }

    @Override
    public void onChanged(MyEditText myEditText) {
        for (MyEditText editText : listEditText) {
            // getContent trims, so a field holding only spaces counts as empty, and the first
            // empty field ends the scan.
            if (editText.getContent().isEmpty()) {
                if (isClickable()) setEnabled(false);
                return;
            }
        }
        // Reached only when no field is empty; with no fields attached, the button ends up
        // enabled.
        setEnabled(true);
    }
}
