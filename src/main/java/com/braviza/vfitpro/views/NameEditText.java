/*
 * Edit box for names that, after each change, trims the text when it starts with a space and cuts
 * it once its weighted length exceeds maxLength, counting chars 0–127 as 1 and all others as 2,
 * then notifies the inherited onTextChangedListener.
 */
package com.braviza.vfitpro.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

public class NameEditText extends MyEditText {
    private int maxLength = 20;

    public NameEditText(Context context) {
        super(context);
    }

    public NameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NameEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        if (s.startsWith(" ")) {   // 首位为空格
            s = s.trim();
            setText(s);
        }
        char[] chars = s.toCharArray();
        int asciiCount = 0;
        int otherCount = 0;
        StringBuilder temp = new StringBuilder();
        for (char aChar : chars) {
            // Casting to byte and back leaves only chars 0–127 unchanged, so those weigh 1 and
            // every other char weighs 2; with maxLength 20, "abc" plus nine Chinese characters
            // reaches 21 at the ninth and is cut to "abc" plus eight.
            if ((char) (byte) aChar == aChar) {
                asciiCount++;
            } else {
                otherCount++;
            }
            if (asciiCount + otherCount * 2 > maxLength) {
                 setText(temp.toString());
                setSelection(temp.length());
                break;
            } else {
                temp.append(aChar);
            }
        }
        if (onTextChangedListener != null) {
            onTextChangedListener.onChanged(this);
        }
    }
}
