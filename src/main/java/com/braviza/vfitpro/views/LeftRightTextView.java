/*
 * Builds a settings row from an inflated layout holding a left label, a right text, a right image
 * and a right Switch, styled from XML attributes. Switch changes reach one ChangeSwitchState
 * listener through two callbacks. The checked-change listener reports a user toggle and sets
 * switchNotified; onClick then sees that flag, clears it and returns, so a tap is reported once.
 * setBtnRightCheckState raises settingBtnState around its setChecked call, so changes made in code
 * are not reported. The remaining methods read or replace the text, hint, color and visibility of
 * the child views.
 */
package com.braviza.vfitpro.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.braviza.vfitpro.R;

/**
 * <p>
 * 左边TextView 右边TextView
 *
 */

public class LeftRightTextView extends LinearLayout implements View.OnClickListener {

    /**
     * LEFT and RIGHT are the values of the leftGravity and rightGravity attributes. LEFT maps to
     * Gravity.START, and every other value maps to Gravity.END.
     */
    public static final int LEFT = 1;

    public static final int RIGHT = 2;
    private int defaultColor = Color.BLACK;
    private TextView tvLeft;
    private TextView tvRight;
    private Switch btnRight;
    private ImageView imgRight;
    private ChangeSwitchState changeSwitchState;
    /**
     * True only while setBtnRightCheckState is changing the switch, which tells the checked-change
     * listener to stay silent.
     */
    private boolean settingBtnState;
    /**
     * Set once the checked-change listener has reported a toggle, so the click that follows does
     * not report it again.
     */
    private boolean switchNotified;

    public LeftRightTextView(Context context) {
        super(context);
        initView(null);
    }

    public LeftRightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);

    }

    public LeftRightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Inflating into this view adds the layout's children directly to it. The lookups below
        // depend on the ids in that layout.
        inflate(getContext(), R.layout.left_right_text_view, this);
        tvLeft = findViewById(R.id.tv_lrtv_left);
        tvRight = findViewById(R.id.tv_lrtv_right);
        imgRight = findViewById(R.id.img_lrtv_right);
        btnRight = findViewById(R.id.btn_lrtv_right);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LeftRightTextView);
            String leftText = typedArray.getString(R.styleable.LeftRightTextView_leftText);
            // The size defaults are 14 raw pixels, not 14sp, because the value is applied with
            // COMPLEX_UNIT_PX.
            float leftTextSize = typedArray.getDimension(R.styleable.LeftRightTextView_leftTextSize, 14);
            int leftTextColor = typedArray.getColor(R.styleable.LeftRightTextView_leftTextColor, defaultColor);
            tvLeft.setText(leftText);
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
            tvLeft.setTextColor(leftTextColor);

            String rightText = typedArray.getString(R.styleable.LeftRightTextView_rightText);
            String rightHint = typedArray.getString(R.styleable.LeftRightTextView_rightHint);
            float rightTextSize = typedArray.getDimension(R.styleable.LeftRightTextView_rightTextSize, 14);


            int rightTextColor = typedArray.getColor(R.styleable.LeftRightTextView_rightTextColor, defaultColor);
            int rightHintColor = typedArray.getColor(R.styleable.LeftRightTextView_rightTextHintColor, defaultColor);

            int rightMarginLeft = typedArray.getDimensionPixelSize(R.styleable.LeftRightTextView_rightMarginLeft, 0);
            int rightMarginRight = typedArray.getDimensionPixelSize(R.styleable.LeftRightTextView_rightMarginRight, 0);
            int rightPddingTop = typedArray.getDimensionPixelSize(R.styleable.LeftRightTextView_rightTextViewPaddingTop, 0);
            int rightPddingBottom = typedArray.getDimensionPixelSize(R.styleable.LeftRightTextView_rightTextViewPaddingBottom, 0);


            int rightGrvity = typedArray.getInt(R.styleable.LeftRightTextView_rightGravity, RIGHT);
            int leftGrvity = typedArray.getInt(R.styleable.LeftRightTextView_leftGravity, LEFT);
            tvRight.setText(rightText);
            tvRight.setHint(rightHint);
            // The cast requires the right TextView's parent in the inflated layout to be a
            // LinearLayout. The margins from the attributes replace the layout's own.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) tvRight.getLayoutParams();
            layoutParams.leftMargin = rightMarginLeft;
            layoutParams.rightMargin = rightMarginRight;
            tvRight.setLayoutParams(layoutParams);
            // Left and right padding are set to 0 here, replacing any padding the layout gave.
            tvRight.setPadding(0, rightPddingTop, 0, rightPddingBottom);
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            tvRight.setTextColor(rightTextColor);
            tvRight.setHintTextColor(rightHintColor);
            setRightGravity(rightGrvity);
            setLeftGravity(leftGrvity);
            boolean isShowRightImg = typedArray.getBoolean(R.styleable.LeftRightTextView_isShowRightImg, false);
            imgRight.setVisibility(isShowRightImg ? VISIBLE : GONE);
            boolean isShowRightBtn = typedArray.getBoolean(R.styleable.LeftRightTextView_isShowRightBtn, false);
            btnRight.setVisibility(isShowRightBtn ? VISIBLE : GONE);
            // The click listener and all attributes are set only when attrs is not null. A view
            // built in code with the one-argument constructor gets the inflated layout but no
            // attributes.
            btnRight.setOnClickListener(this);
            // Pages set the state from stored data; a restored state (every switch has the same
            // id) would otherwise reach the listener below as a user change.
            btnRight.setSaveEnabled(false);
            btnRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!settingBtnState && changeSwitchState != null) {
                        switchNotified = true;
                        // The listener receives this row as well, so one listener can serve
                        // several rows and tell them apart.
                        changeSwitchState.onChangeListener(LeftRightTextView.this, isChecked);
                    }
                }
            });
            typedArray.recycle();
        }
    }


    /***
     * 获取 LeftTextView
     * @return
     */
    public TextView getLeftTextView() {
        return tvLeft;
    }

    /***
     * 设置右TextView Gravity
     *
     * @param gravity
     */
    private void setRightGravity(int gravity) {
        switch (gravity) {
            case LEFT:
                tvRight.setGravity(Gravity.START);
                break;
            default:
                tvRight.setGravity(Gravity.END);
                break;
        }
    }

    /***
     * 设置左TextView Gravity
     *
     * @param gravity
     */
    private void setLeftGravity(int gravity) {
        switch (gravity) {
            case LEFT:
                tvLeft.setGravity(Gravity.START);
                break;
            default:
                tvLeft.setGravity(Gravity.END);
                break;
        }
    }


    /***
     * 设置右 Text
     */
    public void setRightText(CharSequence text) {
        tvRight.setText(text);
    }

    /***
     * 设置右 Text 颜色
     */
    public void setRightTextColor(@ColorInt int color) {
        tvRight.setTextColor(color);
    }


    /***
     * 设置右 Text
     *
     * @param isShowImg
     * @param enable
     */
    public void setRightText(CharSequence text, boolean isShowImg, boolean enable) {
        // setEnabled acts on this container, not directly on the text, image or switch.
        tvRight.setText(text);
        imgRight.setVisibility(isShowImg ? VISIBLE : GONE);
        setEnabled(enable);
    }

    /***
     * 获取 Right Text
     * @return
     */
    public String getRightText() {
        // Returns only the text, so the result is an empty string when just the hint is showing.
        return tvRight.getText().toString();
    }

    /***
     * 设置 Right 监听器
     */
    public void setRightListener(OnClickListener listener) {
        // The click listener goes on the right TextView alone, not on the whole row.
        tvRight.setOnClickListener(listener);
    }

    public void setRightHint(CharSequence text) {
        tvRight.setHint(text);
    }

    /***
     * 设置左 Text
     *
     * @param text
     */
    public void setLeftText(CharSequence text) {
        tvLeft.setText(text);
    }

    public String getLeftText() {
        return tvLeft.getText().toString();
    }

    /***
     * 设置右边图片是否可见
     *
     * @param isVisible true（可见）反之隐藏
     */
    public void setImgRightVisibility(boolean isVisible) {
        imgRight.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /***
     * 设置右边按钮是否可见
     *
     * @param isVisible true（可见）反之隐藏
     */
    public void setBtnRightVisibility(boolean isVisible) {
        btnRight.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /***
     * 设置选中状态
     *
     * @param isChecked 1 true （选中）0 false 反之
     */
    public void setBtnRightCheckState(int isChecked) {
        // Any nonzero value counts as checked, so 2 checks the switch. settingBtnState is cleared
        // only after setChecked returns, so the listener skips exactly this change.
        settingBtnState = true;
        if (isChecked != 0) {//true
            btnRight.setChecked(true);
        } else {//false
            btnRight.setChecked(false);
        }
        settingBtnState = false;
    }

    /***
     * 获取按钮状态
     *
     * @return 按钮状态
     */
    public int getBtnState() {
        // Uses the same 1/0 encoding that setBtnRightCheckState accepts.
        return btnRight.isChecked() ? 1 : 0;
    }

    /***
     * Switch 状态
     */
    public void setChangeSwitchState(ChangeSwitchState changeSwitchState) {
        this.changeSwitchState = changeSwitchState;
    }

    @Override
    public void onClick(View v) {
        // A tap toggles the switch, firing the checked-change listener before the click arrives,
        // so this toggle is already reported. Clearing the flag lets the next tap be handled
        // afresh.
        if (switchNotified) {
            switchNotified = false;
            return;
        }
        // Reached when a click arrives without a reported checked change; it reports the switch's
        // current state.
        if (changeSwitchState != null) {
            changeSwitchState.onChangeListener(this, btnRight.isChecked());
        }
    }

    public interface ChangeSwitchState {

        /***
         * @param view 当前View
         * @param isChecked 是否选中
         */
        void onChangeListener(LeftRightTextView view, boolean isChecked);
    }
}
