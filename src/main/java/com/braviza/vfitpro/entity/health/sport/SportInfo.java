package com.braviza.vfitpro.entity.health.sport;

/**
 * <pre>
 * desc   : one day's step totals as the watch sends them (not stored as is; SportData turns them
 *          into a SportRecord and its half-hour SportDetails)
 * </pre>
 */
public class SportInfo {
    /**
     * All fields are final and set only in the constructor, so an instance never changes after it
     * is built.
     */
    private final int stepNumber;
    private final int calories;
    private final int distance;
    private final int duration;
    /** seconds since the epoch */
    private final int startTime;

    /**
     * Values are stored as given; nothing here checks for negative or zero totals.
     */
    public SportInfo(int stepNumber, int calories, int distance, int duration, int startTime) {
        this.stepNumber = stepNumber;
        this.calories = calories;
        this.distance = distance;
        this.duration = duration;
        this.startTime = startTime;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getStartTime() {
        return startTime;
    }
}
