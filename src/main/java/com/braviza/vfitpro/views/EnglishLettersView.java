/*
 * Draws a vertical strip of the letters A to Z followed by "#", and reports which letter a finger
 * is dragged over. Every row has the same pitch: the paint's text height, minus its descent, plus
 * letterSpace. onMeasure, onDraw and onTouchEvent all use this pitch, so drawn rows and touch rows
 * line up. The constructor reads color, size and spacing into fields before building the paint,
 * because initPaint copies those fields. getNextLetters lets a caller step to the letter that
 * follows a given one.
 */
package com.braviza.vfitpro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.utils.FontUtils;

import java.util.Arrays;

/**
 * 自定义 侧边导航字母
 */
@SuppressWarnings("unused")
public class EnglishLettersView extends View {
    /**
     * Order matters here: a letter's index in this array is both its drawing row and the index
     * that a touch Y position maps to.
     */
    private String[] lettersArrays = {
            "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y",
            "Z", "#"
    };
    /**
     * 画笔
     */
    private Paint letterPaint;

    /***
     * 文本颜色
     */
    private int letterColor;

    private float letterSize;

    private float letterSpace;

    private OnSelectEnglishLettersListener onSelectEnglishLettersListener;

    public EnglishLettersView(Context context) {
        this(context, null);
    }

    public EnglishLettersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnglishLettersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化属性
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 默认属性
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        int defColor = context.getResources().getColor(R.color.color_FF5234);
        float defSize = context.getResources().getDimension(R.dimen.sp_11);
        float defSpace = context.getResources().getDimension(R.dimen.dp_3);

        Resources.Theme theme = context.getTheme();
        // Values are read by positions 0, 1 and 2 of the EnglishLettersView styleable array, so
        // those positions must stay color, size and spacing. Each value falls back to its resource
        // default when the attribute is absent.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.EnglishLettersView, defStyleAttr, 0);
        letterColor = typedArray.getColor(0, defColor);
        letterSize = typedArray.getDimension(1, defSize);
        letterSpace = typedArray.getDimension(2, defSpace);
        typedArray.recycle();
    }

    /***
     * 初始化画笔
     */
    private void initPaint() {
        letterPaint = new Paint();
        letterPaint.setAntiAlias(true);
        letterPaint.setColor(letterColor);
        letterPaint.setTextSize(letterSize);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. The view always asks for the widest letter plus dp_10 as
        // its width, and the summed pitch of all 27 rows as its height. With a 20px pitch the
        // height is 27 × 20 = 540px.
        float textWidth = 0f;
        //自定义view的高度
        float height = 0f;
        float textHeight;
        float textSpaceHeight;
        for (String letter : lettersArrays) {
            float letterWidth = letterPaint.measureText(letter);
            textHeight = FontUtils.getTextHeight(letterPaint);
            textSpaceHeight = FontUtils.getFontDescent(letterPaint);

            //取最大宽度
            if (letterWidth > textWidth) {
                textWidth = letterWidth;
            }
            height += (textHeight - textSpaceHeight + letterSpace);
        }
        textWidth += getResources().getDimension(R.dimen.dp_10);
        int width = (int) textWidth;
        //设置view的宽度和高度
        setMeasuredDimension(width, (int) height);

    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Only ACTION_MOVE selects a letter, so a tap without movement reports nothing.
            // Returning true for every action keeps the rest of the gesture coming to this view.
            case MotionEvent.ACTION_MOVE:
                //越界操作判断
                if (event.getX() < 0 || event.getY() < 0 || event.getY() > getHeight()) {
                    return true;
                }
                float textHeight = FontUtils.getTextHeight(letterPaint);
                //基线距离
                float baseLineSpace = FontUtils.getFontDescent(letterPaint);
                // Dividing Y by the row pitch gives the row. With a 20px pitch, Y = 45 gives index
                // 2, which is "C". The length check stops an index past "#" at the bottom edge.
                int letterIndex = (int) (event.getY() / (textHeight - baseLineSpace + letterSpace));
                if (onSelectEnglishLettersListener != null && letterIndex < lettersArrays.length) {
                    onSelectEnglishLettersListener.onSelectLetters(lettersArrays[letterIndex]);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //移动到中心点
        canvas.translate(getWidth() / 2f, 0);
        // lastHeight is the top of the current row. Each baseline sits text height minus descent
        // below it, and the next top is that baseline plus letterSpace, so row i spans i × pitch
        // to (i + 1) × pitch, the same band the touch division picks.
        float lastHeight = 0f;
        float textWidth = 0;
        for (String letter : lettersArrays) {
            textWidth = letterPaint.measureText(letter);
            float textHeight = FontUtils.getTextHeight(letterPaint);
            float baseLineSpace = FontUtils.getFontDescent(letterPaint);

            //基线位置
            float baseLine = lastHeight + textHeight - baseLineSpace;
            //下一个Letter绘制的距离
            lastHeight = letterSpace + baseLine;
            // Shifting left by half the letter's width centers each letter on the translated
            // middle line.
            canvas.drawText(letter, -textWidth / 2, baseLine, letterPaint);
        }
    }

    public void setOnSelectEnglishLettersListener(OnSelectEnglishLettersListener onSelectEnglishLettersListener) {
        this.onSelectEnglishLettersListener = onSelectEnglishLettersListener;
    }

    /**
     * Returns the letter after an exact match, so "Z" gives "#". "#" itself, being last, gives
     * null, as does any string not in the array.
     */
    public String getNextLetters(String englishName) {
        int index = Arrays.asList(lettersArrays).indexOf(englishName);
        if (index != -1 && index < lettersArrays.length - 1) {
            return lettersArrays[index + 1];
        } else {
            return null;
        }
    }

    /***
     * 选中接口
     */
    public interface OnSelectEnglishLettersListener {

        /***
         * 选中 / 按住字母
         *
         * @param letter 字母
         */
        void onSelectLetters(String letter);
    }
}
