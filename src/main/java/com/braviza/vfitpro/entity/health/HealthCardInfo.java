/*
 * Models one card of the health page: a fixed fragmentName set at construction, title and logo
 * resource ids, and the latest health readings with their date. Identity rests on fragmentName
 * alone, so lists and hash-based sets find a card by that name whatever readings it holds.
 */
package com.braviza.vfitpro.entity.health;

import java.util.Objects;

/**
 * A card of the health page with the latest value of its measurement; fragmentName names the
 * screen it opens and tells cards apart.
 */
public class HealthCardInfo {
    /**
     * Final so the hash stays stable while the card is held in a hash-based collection.
     */
    private final String fragmentName;
    private int title;
    private int logo;
    /** date of the latest value */
    private String time;
    private int heartRate;
    private int sleepHour;
    private int sleepMinute;
    private String bloodPressure;
    private int bloodOxygen;
    private int bloodSugar;
    /**
     * The unit fields are plain ints stored as given, and no reading is converted when a unit
     * changes.
     */
    private int gluUnit;
    private int bloodLipids;
    private int tcUnit;
    private int uricAcid;
    private int uaUnit;
    private String temp;
    private int tempUnit;

    /**
     * Leaves title and logo at 0, which is still enough for a probe card used with equals, for
     * example in List.indexOf, because only fragmentName is compared.
     */
    public HealthCardInfo(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public HealthCardInfo(String fragmentName, int title, int logo) {
        this.fragmentName = fragmentName;
        this.title = title;
        this.logo = logo;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    /** string resource of the card's name */
    public int getTitle() {
        return title;
    }

    /** drawable resource of the card's picture */
    public int getLogo() {
        return logo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getSleepHour() {
        return sleepHour;
    }

    public void setSleepHour(int sleepHour) {
        this.sleepHour = sleepHour;
    }

    public int getSleepMinute() {
        return sleepMinute;
    }

    public void setSleepMinute(int sleepMinute) {
        this.sleepMinute = sleepMinute;
    }

    public void setBloodPressure(String bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setBloodSugar(int bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public void setGluUnit(int gluUnit) {
        this.gluUnit = gluUnit;
    }

    public void setBloodLipids(int bloodLipids) {
        this.bloodLipids = bloodLipids;
    }

    public void setTcUnit(int tcUnit) {
        this.tcUnit = tcUnit;
    }

    public void setUricAcid(int uricAcid) {
        this.uricAcid = uricAcid;
    }

    public void setUaUnit(int uaUnit) {
        this.uaUnit = uaUnit;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // HealthCardInfo even when the fragmentName matches.
        if (o == null || getClass() != o.getClass()) return false;
        // Readings are ignored here: two cards with the same name are equal even when their values
        // differ, and two cards whose fragmentName is null are equal too.
        return Objects.equals(fragmentName, ((HealthCardInfo) o).fragmentName);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals; a null fragmentName hashes to 0.
        return Objects.hashCode(fragmentName);
    }
}
