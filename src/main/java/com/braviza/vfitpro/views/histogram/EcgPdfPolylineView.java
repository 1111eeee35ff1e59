/*
 * Draws a list of ECG samples as a red polyline over a grid of 25 by 10 large squares, each split
 * into 5 by 5 small ones. The height is fixed at 10/25 of the offered width, and the samples are
 * spaced evenly across that width. Grid spacing is derived from getWidth() and the line width
 * inside onDraw, and sample heights come from getY after a 2.5x amplification around the mid
 * level. When registered as a touch listener, it stops the parent from intercepting the gesture
 * between down and up.
 */
package com.braviza.vfitpro.views.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.braviza.vfitpro.R;

import java.util.List;

public class EcgPdfPolylineView extends View implements View.OnTouchListener {

    private Paint polylinePaint;
    private Path polylinePath;
    private Paint lightLinePaint;//背景格子线画笔
    private Paint darkLinePaint;
    private float lineWidth;

    private List<Integer> listEcg;
    private float ecgIntervalSize;//相邻Y轴点间距

    public EcgPdfPolylineView(Context context) {
        this(context, null);
    }

    public EcgPdfPolylineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EcgPdfPolylineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setWillNotDraw(false);
    }


    protected void initView() {
        lineWidth = getResources().getDimension(R.dimen.dp_1);

        int lineColor = getResources().getColor(R.color.color_FF5234);
        float lineStock = getResources().getDimension(R.dimen.dp_1);

        polylinePaint = new Paint();
        polylinePath = new Path();
        polylinePaint.setAntiAlias(true);
        polylinePaint.setStyle(Paint.Style.STROKE);
        polylinePaint.setColor(lineColor);
        polylinePaint.setStrokeWidth(lineStock);

        //实例化背景格子画笔
        lightLinePaint = new Paint();
        lightLinePaint.setAntiAlias(true);
        lightLinePaint.setStyle(Paint.Style.STROKE);
        lightLinePaint.setColor(getResources().getColor(R.color.color_DFDFDF));
        lightLinePaint.setStrokeWidth(lineWidth);

        darkLinePaint = new Paint();
        darkLinePaint.setAntiAlias(true);
        darkLinePaint.setStyle(Paint.Style.STROKE);
        darkLinePaint.setColor(getResources().getColor(R.color.color_F2F2F2));
        darkLinePaint.setStrokeWidth(lineWidth);
    }

    /**
     * 设置心电数据
     */
    public void setListEcg(List<Integer> listEcg) {
        this.listEcg = listEcg;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (listEcg != null && !listEcg.isEmpty()) {
            // The samples fill the width; for example 1000px and 500 samples give 2px per sample.
            this.ecgIntervalSize = (float) width / listEcg.size();
        }

        // Integer division keeps a 25:10 ratio; for example a width of 1000 gives 400, and a width
        // of 1010 also gives 400 because 1010 / 25 truncates to 40.
        int height = width / 25 * 10;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画浅色格子
        float lowerGridLength = (getWidth() - lineWidth * 26) / 25;//大格的边长
        // Four inner lines split each large square into five small cells.
        float shortDivide = (lowerGridLength - lineWidth * 4) / 5;

        // The inner lines are drawn first so the large-square lines drawn afterwards paint over
        // them.
        for(int i = 0; i <= 25; i++){
            float firstbeforeLength = lineWidth*i + lowerGridLength * i;//大格子的左边线的X坐标
            int length = getHeight();
            //画出大格内部的细分线
            for(int j = 1; j < 5; j++) {
                firstbeforeLength = firstbeforeLength + lineWidth;
                firstbeforeLength = firstbeforeLength + shortDivide;
                canvas.drawLine(firstbeforeLength, 0, firstbeforeLength, length, darkLinePaint);
            }
        }

        for(int i = 0; i <= 10; i++) {
            float ycord = lineWidth * i + lowerGridLength * i;
            int len = getWidth();
            for(int j = 1; j < 5; j++) {
                ycord = ycord + lineWidth;
                ycord = ycord + shortDivide;
                canvas.drawLine(0, ycord, len, ycord, darkLinePaint);
            }
        }

        for(int i = 0; i <= 25; i++) {
            float locat = lineWidth * i +  lowerGridLength * i;
            canvas.drawLine(locat, 0, locat, getHeight(), lightLinePaint);
        }

        for(int i = 0; i <= 10; i++) {
            float ypoint = lineWidth * i + lowerGridLength * i;
            canvas.drawLine(0, ypoint, getWidth(), ypoint, lightLinePaint);
        }

        // Sample i sits at x = i * ecgIntervalSize, and the path is rebuilt on every draw.
        if (listEcg != null && !listEcg.isEmpty()) {
            polylinePath.reset();
            for (int i = 0; i < listEcg.size() - 1; i++) {

                float x = i * ecgIntervalSize;
                float y = getY(listEcg.get(i));

                if (i == 0) {
                    polylinePath.moveTo(x, y);
                } else {
                    polylinePath.lineTo(x, y);
                }
            }
            canvas.drawPath(polylinePath, polylinePaint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Between down and up the parent may not take over the gesture; returning false still lets
        // the view's own handling receive the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    private float getY(int y) {
        // The scaled sample is mapped onto a 0-4096 range of the view height and clamped between
        // 5px and 99.5% of the height; for example at a height of 400, sample 2248 scales to 2548
        // and lands at about 248.8px.
        float itemHeight = (float) getHeight() * 1 / 4096;
        float newY = (calScaleY(y) * itemHeight);
        if (newY >= getHeight() * 0.995F) {
            newY = (int) (getHeight() * 0.995F);
        }
        if (newY < 5) {
            newY = 5;
        }
        return newY;
    }

    /**
     * 对心电点做 2.5 倍放大的方法
     *
     * @param x : targetY
     * @return y
     */
    private float calScaleY(float x) {
        // The distance from the midpoint 2048 is multiplied by 2.5; for example 2148 becomes 2298.
        int signalPointY = 2048;
        return signalPointY + (x - signalPointY) * 2.5f;
    }
}
