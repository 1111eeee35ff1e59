/*
 * Draws ECG samples as a red polyline at a fixed spacing of one dp per sample, loaded either from
 * a list or from a JSON file of nested integer arrays. onMeasure widens the view past the offered
 * width when the samples need more room, so a long trace keeps its spacing instead of being
 * squeezed. Sample heights use the same 0-4096 mapping, 2.5x amplification around 2048 and
 * clamping as the PDF variant. When registered as a touch listener, it stops the parent from
 * intercepting the gesture between down and up.
 */
package com.braviza.vfitpro.views.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.JsonReader;
import android.view.MotionEvent;
import android.view.View;

import com.braviza.vfitpro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 心电图折线图View
 */
public class EcgPolylineView extends View implements View.OnTouchListener {

    private Paint polylinePaint;
    private Path polylinePath;

    private List<Integer> listEcg;
    private float ecgIntervalSize;//相邻Y轴点间距

    public EcgPolylineView(Context context) {
        this(context, null);
    }

    public EcgPolylineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EcgPolylineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setWillNotDraw(false);
    }

    protected void initView() {
        int lineColor = getResources().getColor(R.color.color_FF5234);
        float lineStock = getResources().getDimension(R.dimen.dp_1);
        // The spacing between samples is fixed here and never derived from the view width.
        ecgIntervalSize = getResources().getDimension(R.dimen.dp_1);

        polylinePaint = new Paint();
        polylinePath = new Path();
        polylinePaint.setAntiAlias(true);
        polylinePaint.setStyle(Paint.Style.STROKE);
        polylinePaint.setColor(lineColor);
        polylinePaint.setStrokeWidth(lineStock);
    }

    /**
     * 设置心电数据
     */
    public void setEcg(String path) {
        // A missing file yields null, which onMeasure and onDraw treat as no data.
        listEcg = getEcgData(path);
        requestLayout();
    }

    /**
     * 读取心电数据
     */
    List<Integer> getEcgData(String path) {
        FileInputStream input = null;
        List<Integer> listData = new ArrayList<>();
        try {
            File file = new File(path);
            if (!file.exists()) {
                // The missing-file case returns null, while an IOException returns whatever
                // samples were read before it.
                return null;
            }
            input = new FileInputStream(file);
            JsonReader jsonReader = new JsonReader(new InputStreamReader(input, StandardCharsets.UTF_8));
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    listData.add(jsonReader.nextInt());
                }
                jsonReader.endArray();
            }
            jsonReader.endArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in every path that opened it.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return listData;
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
        if (listEcg != null && !listEcg.isEmpty()) {

            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            // The width the samples need; for example 3000 samples at 3px need 9000px, which
            // exceeds a 1080px offer, so the view measures 9000 wide at the offered height.
            int newWidth = (int) (listEcg.size() * ecgIntervalSize);

            if (newWidth > width) {
                setMeasuredDimension(newWidth, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (listEcg != null && !listEcg.isEmpty()) {
            polylinePath.reset();
            // Sample i sits at x = i * ecgIntervalSize, and the path is rebuilt on every draw.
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
        // 5px and 99.5% of the height; for example at a height of 400, sample 2248 becomes 2548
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
     * @param y : targetY
     * @return y
     */
    private float calScaleY(float y) {
        // The distance from the midpoint 2048 is multiplied by 2.5; for example 1948 becomes 1798.
        int signalPointY = 2048;
        return signalPointY + (y - signalPointY) * 2.5f;
    }
}
