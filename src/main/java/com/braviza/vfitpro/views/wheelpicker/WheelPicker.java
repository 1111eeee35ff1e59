package com.braviza.vfitpro.views.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the selected item sits in the middle row, the neighbours above
 * and below it. Dragging up or down moves the selection one row per row height dragged, and the
 * listener hears the item the wheel stops on.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Items of any type, drawn with String.valueOf.
     */
    private List data = new ArrayList();
    private int currentItemPosition;
    /**
     * Odd counts keep the selected row centred.
     */
    private int visibleItemCount = 5;
    private OnItemSelectedListener onItemSelectedListener;
    private float downY;
    private int downPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public List getData() {
        return data;
    }

    /**
     * Replaces the items; the selection stays where it was, or moves to the last item when the new
     * list is shorter.
     */
    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        // An empty list gives -1 as the upper bound, clamped to 0, so the position stays 0 with no
        // items.
        currentItemPosition = Math.max(0, Math.min(currentItemPosition, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    /**
     * Selects the item at position, clamped to the list; no scrolling is drawn, so animated only
     * matters to callers that expect it.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        // The same clamp as setData; this never notifies the listener.
        currentItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        // At least one row. An even count draws one row more than asked: 4 gives half 2 and five
        // rows.
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private float rowHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Each row is 1.8 times the text's height.
        return (metrics.descent - metrics.ascent) * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred width is four times the text size.
        int width = resolveSize((int) (paint.getTextSize() * 4), widthMeasureSpec);
        // The preferred height holds at most seven rows.
        int height = resolveSize((int) (rowHeight() * Math.min(visibleItemCount, 7)), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Moves the baseline so the text's middle sits on the row's centre.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        int half = visibleItemCount / 2;
        for (int i = -half; i <= half; i++) {
            int position = currentItemPosition + i;
            // Rows past either end stay blank, so the first and last items can still reach the
            // middle.
            if (position < 0 || position >= data.size()) {
                continue;
            }
            // The selected row is dark, its neighbours grey.
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(String.valueOf(data.get(position)), getWidth() / 2f,
                    centerY + i * row + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = currentItemPosition;
                // Keeps a scrolling parent from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Counted from the touch-down point, not added up per move, so rounding never
                // drifts. Dragging up by 90 px with 40 px rows selects two items further on.
                int rows = Math.round((downY - event.getY()) / rowHeight());
                setSelectedItemPosition(downPosition + rows, false);
                return true;
            case MotionEvent.ACTION_UP:
                // The listener hears only a drag that ended on a different item than at touch
                // down.
                if (onItemSelectedListener != null && !data.isEmpty()
                        && currentItemPosition != downPosition) {
                    onItemSelectedListener.onItemSelected(this, data.get(currentItemPosition),
                            currentItemPosition);
                }
                // Lets click handlers and accessibility see the gesture as a click.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
