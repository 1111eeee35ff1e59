/*
 * Draws a sweeping waveform on a transparent SurfaceView: new samples overwrite old ones in place
 * instead of scrolling. Callers push integer samples with putData into an unbounded queue. A
 * single-thread scheduled executor started by startDrawWave polls that queue and calls
 * complexDrawNew. Each call clears a band just ahead of the pen, then draws up to mCountData line
 * segments, wrapping x back to 0 at the right edge. Surface callbacks record the view size and
 * start or stop drawing, and getY maps each sample to a pixel row using minData/maxData, scale and
 * expandGain.
 */
package com.braviza.vfitpro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.utils.Utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WaveByEraseView extends SurfaceView implements SurfaceHolder.Callback {

    private final static int MIN_VIEW_SAMPLE = 64;//最小显示采样 ms
    private final static int WAVE_INTERVAL = 36;// 两次绘制时，相隔的像素点
    private final static int WAVE_COUNT_DATA = 10;// 每次绘制的默认点数
    private final static int SAMPLE = 125;//默认采样率

    public static final int MAX_DATA_ECG = 4096;
    public static final int MAX_DATA_BP = 255;

    /**
     * maxData and minData bound the sample range that getY spreads over the view height, so the
     * two should differ.
     */
    public int maxData = MAX_DATA_BP;//心电为4096  bp为255
    protected int minData = 0;
    /**
     * Width in px of the band cleared ahead of the pen, which shows as the gap between new and old
     * trace; calcStepAndIntervalX recomputes it.
     */
    protected int mIntervalX = 30;//每两次绘制 x轴距离
    protected int mCountData = WAVE_COUNT_DATA;//每次绘制 需画多少点
    private Rect mViewRect; //surfaceView区域及大小
    private SurfaceHolder mSurfaceHolder; // 要使用SurfaceView 一定要有SurfaceHolder 他控制SurfaceView 的大小等
    private Canvas mCanvas; // 画布
    private Paint mPaint;// 画笔
    private float mBaseLine = 0;//surfaceView Y轴基线

    private int mWaveWidth = 0; //显示控件的宽度
    private int mWaveHeight = 0; //显示控件的高度

    //波形图数据 数据盛装对象
    BlockingQueue<Integer> dataBasket;

    private float scale = 1.0f;//Y轴放大系数
    /**
     * oldX and oldY carry the pen position from one batch to the next so consecutive batches join
     * into one line.
     */
    private int oldX = 0;//X轴起点
    private float oldY = 0;//Y轴起点
    private float step = 1; //每次画点的间隔 px
    /**
     * Volatile because callers set it on their own thread while the executor task reads it.
     */
    private volatile boolean tdFlag = false;

    private ScheduledExecutorService service;

    private int expandGain = 1;

    private boolean isDrawThreadStarted = false;
    private boolean mBackFromRetry = false; //是否从补充量测返回

    private int waveSample;//采样率 HZ

    private int minViewSample;//ms

    /**
     * Three X steps chosen by onWaveSpeedChange: half, normal and 1.25 times the density-based
     * step.
     */
    float[] waveSteps = new float[3];//speed step

    private Canvas canvas;

    /**
     * Reused on every draw so the periodic task does not allocate a Rect per tick.
     */
    private Rect spaceRect;

    private Rect waveRect;

    public WaveByEraseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 关闭硬件加速
        init();
    }

    private void init() {
        mIntervalX = WaveByEraseView.WAVE_INTERVAL; //设置eraseWave 间隔
        expandGain = 1; //设置eraseWave 伸缩率
        // This local shadows the Y-scale field, which stays 1.0 here.
        final float scale = getResources().getDisplayMetrics().density;//手机屏幕分辨率 屏幕密度
        step *= scale;//根据手机像素来设置X轴步长
        // Rounded to whole pixels, so a density of 2.75 gives a step of about 3 px.
        step = (float) Utils.roundedByScale(step, 0);

        mSurfaceHolder = this.getHolder();//初始化surfaceView
        mSurfaceHolder.addCallback(this);

        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.color_FF8772));
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setDither(true);
        mPaint.setStrokeWidth(4.0f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        this.setZOrderOnTop(true); //使surfaceView放到最顶层
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);// 使窗口支持透明度

        // Integer division, so with the defaults (255 - 0) / 2 gives a baseline of 127.
        mBaseLine = (maxData - minData) / 2;
        oldY = mBaseLine;

        dataBasket = new LinkedBlockingQueue<>();

        waveSample = SAMPLE;
        minViewSample = MIN_VIEW_SAMPLE;
        mCountData = WAVE_COUNT_DATA;

        // With a step of 3 px these are 1.5, 3 and 3.75 px.
        waveSteps[0] = step * 0.5f;
        waveSteps[1] = step * 1f;
        waveSteps[2] = step * 1.25f;
    }

    /**
     * Known rates set a fixed step and batch size, e.g. 500 gives 40 points at 0.2 px, so 8 px per
     * batch. Other non-zero rates keep the previous values but still recompute the gap. 0 is
     * stored and returns early.
     */
    public void setWaveSample(int waveSample) {
        this.waveSample = waveSample;
        if (waveSample == 0) {
            return;
        } else if (waveSample == 500) {
            mCountData = WAVE_COUNT_DATA * 4;
            step = 0.2f;
        } else if (waveSample == 250) {
            mCountData = WAVE_COUNT_DATA * 2;
            step = 0.4f;
        } else if (waveSample == 125) {
            mCountData = WAVE_COUNT_DATA;
            step = 0.8f;
        }

        // For 125 Hz: (int)((10 + 1) * 0.8) + 10 = 18 px gap.
        calcStepAndIntervalX();
    }

    public void setMinViewSample(int minViewSample) {
        this.minViewSample = minViewSample;
    }

    public void setWaveColor(int color) {
        mPaint.setColor(color);
    }

    public void setWaveLineWidth(float width) {
        mPaint.setStrokeWidth(width);
    }

    /**
     * start drawWave. it will clean canvas and startTimer. so it can be used to start erase draw.
     */
    public void startDrawWave() {
        // Clears before raising the flag so the first timer run starts on a blank surface at x =
        // 0.
        cleanCanvas();
        tdFlag = true;
        startTimer();
        isDrawThreadStarted = true;
        // Drops samples queued before the start so old data is not drawn at the new pen position.
        dataBasket.clear();
        oldX = 0;
    }

    public void putData(int data) {
        putToQueue(data);
    }

    public void clearData() {
        dataBasket.clear();
        stopDrawWave();
    }

    public void clearDataOnly() {
        dataBasket.clear();
    }

    /**
     * The flag makes any run already in progress skip drawing. Nulling service lets the next
     * startTimer create a fresh executor.
     */
    public void stopDrawWave() {
        tdFlag = false;
        if (service != null && !service.isShutdown()) {
            service.shutdown();
            service = null;
            isDrawThreadStarted = false;
        }
    }

    public void setMaxData(int maxData) {
        this.maxData = maxData;
        mBaseLine = (maxData - minData) / 2;
        // Resets the pen height so the next segment starts from the new baseline.
        oldY = getY((int) mBaseLine);
    }

    public void setMinData(int minData) {
        this.minData = minData;
        mBaseLine = (maxData - minData) / 2;
        oldY = getY((int) mBaseLine);
    }

    public void setScale(float scale) {
        if (maxData == MAX_DATA_ECG) {
            // ECG range 4096 is about 16 times BP range 255, so a quarter scale keeps ECG traces
            // smaller.
            this.scale = scale * 0.25f;
        } else {
            this.scale = scale;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Locking the canvas once is how the surface frame size is read; nothing is drawn.
        mCanvas = holder.lockCanvas();
        if (mCanvas != null) {
            mViewRect = holder.getSurfaceFrame();
            holder.unlockCanvasAndPost(mCanvas);
        }
        mWaveWidth = mViewRect.right - mViewRect.left;
        mWaveHeight = mViewRect.bottom - mViewRect.top;
        calcStepAndIntervalX();
        // When the back-from-retry flag is set, drawing is left for the caller to restart.
        if (!mBackFromRetry) {
            startDrawWave();//开始绘制波形线程
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only updates the size; drawing is not restarted here.
        mCanvas = holder.lockCanvas();
        if (mCanvas != null) {
            mViewRect = holder.getSurfaceFrame();
            holder.unlockCanvasAndPost(mCanvas);
        }
        mWaveWidth = mViewRect.right - mViewRect.left;
        mWaveHeight = mViewRect.bottom - mViewRect.top;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopDrawWave();
    }

    /**
     * 如果会出现奇怪的功能，请检查数值。
     */
    private void complexDrawNew() {
        // Clears from the pen to one batch width plus the gap, then draws the batch. Example:
        // width 1080, oldX 1060, 10 points, step 3, gap 43 gives spaceRight 1133.
        int spaceLeft = oldX;
        int spaceRight = (int) (mCountData * step) + oldX + mIntervalX;

        // The band passes the right edge, so it is cleared in two parts: 1060 to 1080, then 0 to
        // 1133 - 1080 = 53.
        if (spaceRight > mWaveWidth - 1) {
            if (spaceRect == null) {
                spaceRect = new Rect(spaceLeft, 0, mWaveWidth, mWaveHeight);
            } else {
                spaceRect.set(spaceLeft, 0, mWaveWidth, mWaveHeight);
            }
            canvas = mSurfaceHolder.lockCanvas(spaceRect);
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mSurfaceHolder.unlockCanvasAndPost(canvas);
            }
            if (spaceRect == null) {
                spaceRect = new Rect(0, 0, spaceRight - mWaveWidth, mWaveHeight);
            } else {
                spaceRect.set(0, 0, spaceRight - mWaveWidth, mWaveHeight);
            }
            canvas = mSurfaceHolder.lockCanvas(spaceRect);
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mSurfaceHolder.unlockCanvasAndPost(canvas);
            }
        } else {
            if (spaceRect == null) {
                spaceRect = new Rect(spaceLeft, 0, spaceRight, mWaveHeight);
            } else {
                spaceRect.set(spaceLeft, 0, spaceRight, mWaveHeight);
            }
            canvas = mSurfaceHolder.lockCanvas(spaceRect);
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mSurfaceHolder.unlockCanvasAndPost(canvas);
            }
        }

        // Only the strip this batch can reach is locked, so the rest of the trace is left as it
        // is.
        int start = oldX;
        int end = (int) (mCountData * step) + start;

        if (waveRect == null) {
            waveRect = new Rect(start, 0, end, mWaveHeight);
        } else {
            waveRect.set(start, 0, end, mWaveHeight);
        }
        canvas = mSurfaceHolder.lockCanvas(waveRect);
        float x = oldX;
        for (int i = 0; i < mCountData; i++) {
            // poll returns null on an empty queue, and a skipped sample does not advance x, so a
            // short queue draws fewer segments.
            Integer data = getFromQueue();
            if (data != null) {
                float y = getY(data);
                if (canvas != null) {
                    // Each segment runs from the last point to the new one, one step to the right.
                    canvas.drawLine(x, oldY, x + step, y, mPaint);
                }
                x = x + step;
                oldY = y;
                // Wraps to the left edge once x passes the last pixel column.
                if (x > mWaveWidth - 1) {
                    x = 0;
                }
            }
        }
        // Stored as a whole pixel because oldX is an int used for the next clear band.
        oldX = (int) Utils.roundedByScale(x, 0);
        if (canvas != null) {
            mSurfaceHolder.unlockCanvasAndPost(canvas);//更新画布
        }
    }

    /**
     * 清除画布内容
     */
    public void cleanCanvas() {
        Canvas mCanvas = mSurfaceHolder.lockCanvas(mViewRect);
        if (mCanvas != null) {
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mSurfaceHolder.unlockCanvasAndPost(mCanvas);
        }
        // A second clear of the first 80 px at the left edge, where the pen restarts.
        Rect nextRect = new Rect(0, 0, 80, mWaveHeight);
        Canvas nextCanvas = mSurfaceHolder.lockCanvas(nextRect);
        if (nextCanvas != null) {
            nextCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mSurfaceHolder.unlockCanvasAndPost(nextCanvas);
        }
        oldX = 0;
        // Puts the pen at the baseline's height, about mid-height for the default BP range.
        oldY = getY((int) mBaseLine);
    }

    private float getY(int data) {
        // Example, height 400, range 0..255, scale 1, gain 1, data 200: 400 / 255 * 200 = 313.7,
        // so y = 86.3. Larger values sit higher because screen y grows downward.
        float temporaryY = mWaveHeight * 1f / (maxData - minData) * calScaleY(data);
        float tempY = mWaveHeight - temporaryY;
        // ECG values are not flipped, so larger ECG values are drawn lower.
        if (maxData == MAX_DATA_ECG) {//固定心电数据波宽
            tempY = mWaveHeight * 1f / (maxData - minData) * calScaleY(data);
        }
        // 所以一直为负数了的。。。。跟不上。。所以上下设置了边界
        if (tempY >= mWaveHeight * 0.995f) {//超过最大
            // Keeps y between 5 and 99.5% of the height, so data 0 at height 400 gives 398, not
            // 400.
            tempY = (int) (mWaveHeight * 0.995f);
        }
        if (tempY < 5) {//少于最小
            tempY = 5;
        }
        return tempY;
    }

    private float calScaleY(float y) {
        // Stretches the sample around the baseline: data 167, baseline 127, scale 1, gain 2 gives
        // 40 * 2 + 127 = 207.
        float scaleY = (y - mBaseLine) * scale * expandGain + mBaseLine;
        return scaleY;
    }

    private void putToQueue(int d) {
        try {
            // The queue has no capacity limit, so put does not wait; an interrupt drops the sample
            // after printing the trace.
            dataBasket.put(d);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private Integer getFromQueue() {
        Integer m = null;
        try {
            // Non-blocking: returns null right away when no sample is queued.
            m = dataBasket.poll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    private int getQueueSize() {
        return dataBasket.size();
    }

    //设置增益
    public void setExpandGain(int times) {
        this.expandGain = times;
    }

    private void calcStepAndIntervalX() {
        // Gap is one batch plus one extra step plus 10 px, e.g. 10 points at 3 px gives 43.
        mIntervalX = (int) ((mCountData + 1) * step) + 10;
    }

    public void setBackFromRetry(boolean mBackFromRetry) {
        this.mBackFromRetry = mBackFromRetry;
    }

    public void enableDrawFlag() {
        tdFlag = true;
    }

    public boolean isDrawThreadStarted() {
        return isDrawThreadStarted;
    }

    public boolean getDrawFlag() {
        return tdFlag;
    }

    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    public void setStrokeWidth(float width) {
        mPaint.setStrokeWidth(width);
    }

    private class drawThread extends Thread {

        @Override
        public void run() {
            while (tdFlag) {
                if (waveSample < minViewSample) {
                    getFromQueue();
                } else {
                    if (getQueueSize() < mCountData) {
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        complexDrawNew();
                        try {
                            Thread.sleep(8);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void startTimer() {
        // A new executor is made only when none exists; stopDrawWave nulls it so a restart gets a
        // new one.
        if (service == null) {
            service = Executors.newScheduledThreadPool(1);
        }
        /*
         *  p1：任务    p2：第一次执行time    p3：之后执行间隔time  p2+p3*x执行为准
         */
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    // Draws only once at least 10 samples are waiting, so a slow data source
                    // leaves the trace still instead of drawing partial batches.
                    if (tdFlag) {
                        if (getQueueSize() >= 10) {
                            complexDrawNew();
                        }
                    }
                } catch (Exception e) {
                    // Catching here matters because scheduleAtFixedRate cancels all later runs
                    // once a task throws.
                    Log.e("dev", "WaveByEraseView startTimer Exception : " + e);
                }
            }
        }, 10, 64, TimeUnit.MILLISECONDS);
    }

    public void onWaveSpeedChange(int speed) {
        // speed must be 0, 1 or 2 or the array index throws. The gap width is not recomputed here.
        step = waveSteps[speed];
    }
}
