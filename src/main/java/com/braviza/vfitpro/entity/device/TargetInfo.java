/*
 * Holds one user's daily goals as plain mutable values keyed by userId, with each time goal split
 * into an hour field and a minute field. Both constructors and all setters store values as given,
 * with no range checks and no carrying of minutes into hours.
 */
package com.braviza.vfitpro.entity.device;

/**
 * <pre>
 * desc   : daily targets of one user (sleep, steps, distance, sport time, calories)
 * </pre>
 */
public class TargetInfo {
    /**
     * A primitive long, so the no-argument constructor leaves it 0 until setUserId is called.
     */
    private long userId;
    /**
     * The sleep goal is read from sleepHour and sleepMinute together; nothing normalizes them, so
     * setSleepMinute(75) keeps 75 rather than adding an hour.
     */
    private int sleepHour;
    private int sleepMinute;
    private int stepNumber;
    private int sportDistance;
    /**
     * The sport time goal is likewise the pair sportHour and sportMinute.
     */
    private int sportHour;
    private int sportMinute;
    private int sportCalories;

    /**
     * Every argument except userId is an int, so swapping two of them, such as stepNumber and
     * sportDistance, still compiles but stores the wrong goals.
     */
    public TargetInfo(long userId, int sleepHour, int sleepMinute, int stepNumber, int sportDistance, int sportHour, int sportMinute, int sportCalories) {
        this.userId = userId;
        this.sleepHour = sleepHour;
        this.sleepMinute = sleepMinute;
        this.stepNumber = stepNumber;
        this.sportDistance = sportDistance;
        this.sportHour = sportHour;
        this.sportMinute = sportMinute;
        this.sportCalories = sportCalories;
    }

    public TargetInfo() {
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSleepHour() {
        return this.sleepHour;
    }

    public void setSleepHour(int sleepHour) {
        this.sleepHour = sleepHour;
    }

    public int getSleepMinute() {
        return this.sleepMinute;
    }

    public void setSleepMinute(int sleepMinute) {
        this.sleepMinute = sleepMinute;
    }

    public int getStepNumber() {
        return this.stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public int getSportDistance() {
        return this.sportDistance;
    }

    public void setSportDistance(int sportDistance) {
        this.sportDistance = sportDistance;
    }

    public int getSportHour() {
        return this.sportHour;
    }

    public void setSportHour(int sportHour) {
        this.sportHour = sportHour;
    }

    public int getSportMinute() {
        return this.sportMinute;
    }

    public void setSportMinute(int sportMinute) {
        this.sportMinute = sportMinute;
    }

    public int getSportCalories() {
        return this.sportCalories;
    }

    public void setSportCalories(int sportCalories) {
        this.sportCalories = sportCalories;
    }
}
