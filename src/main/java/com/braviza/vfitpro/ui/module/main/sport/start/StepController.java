package com.braviza.vfitpro.ui.module.main.sport.start;

/**
 * Counts steps from accelerometer samples: each step is a peak of the acceleration magnitude that
 * rises at least the threshold T above the valley before it, at least 250 ms after the previous
 * step. T follows half the height H of the recent steps, never below 2 m/s².
 */
public class StepController {

    public interface StepCallback {
        /**
         * @param stepAlBasic the threshold the step passed
         * @param stepRate    steps per minute, from the time since the previous step
         */
        void refreshStep(int currentStepNumber, float stepAlBasic, float stepRate);

        void drawData(float[] value);
    }

    private static final float MIN_THRESHOLD = 2f;
    private static final long MIN_STEP_INTERVAL = 250;
    private static final long MAX_STEP_INTERVAL = 2000;

    /**
     * Steps counted so far.
     */
    public int Step;
    /**
     * value[0] is the threshold T, value[1] the height H of the last step.
     */
    public float[] value = new float[]{MIN_THRESHOLD, 0};

    private final StepCallback stepCallback;
    /**
     * -1 marks that no sample has arrived yet, since a magnitude is never negative.
     */
    private float lastMagnitude = -1;
    private float valley;
    private boolean rising;
    private long lastStepTime;

    public StepController(StepCallback stepCallback) {
        this.stepCallback = stepCallback;
    }

    public void refreshAcc(float[] values, long time) {
        float magnitude = (float) Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]);
        if (lastMagnitude < 0) {
            // The first sample only seeds the valley.
            valley = magnitude;
        } else if (magnitude >= lastMagnitude) {
            if (!rising) {
                // The sample just before the rise becomes the valley.
                valley = lastMagnitude;
                rising = true;
            }
        } else if (rising) {
            rising = false;
            onPeak(lastMagnitude - valley, time);
        }
        lastMagnitude = magnitude;
        // Every sample, step or not, goes to the chart with the current threshold.
        stepCallback.drawData(new float[]{magnitude, value[0]});
    }

    private void onPeak(float height, long time) {
        // lastStepTime starts at 0, so for the first step the interval is the time value itself.
        long interval = time - lastStepTime;
        // A rejected peak leaves lastStepTime as it was, so the next interval still counts from
        // the last accepted step.
        if (height < value[0] || interval < MIN_STEP_INTERVAL) {
            return;
        }
        Step++;
        value[1] = height;
        // Example: T 2 and H 6 give (2 + 3) / 2 = 2.5. Another step with H 6 gives 2.75, so T
        // moves toward H / 2 = 3.
        value[0] = Math.max(MIN_THRESHOLD, (value[0] + height / 2) / 2);
        // Example: 500 ms between steps gives 120 steps per minute. A gap over 2000 ms reports 0.
        float stepRate = interval <= MAX_STEP_INTERVAL ? 60000f / interval : 0;
        lastStepTime = time;
        stepCallback.refreshStep(Step, value[0], stepRate);
    }
}
