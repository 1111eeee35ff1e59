/*
 * Holds one day's weather as three ints: a type code and the high and low temperatures, whose
 * units are not fixed here.
 */
package com.braviza.vfitpro.entity.device;

/**
 * Weather of one day as it is sent to the watch.
 */
public class WeatherInfo {
    private int weatherType;
    private int highTemp;
    private int lowTemp;

    /**
     * A new instance reads type 0 and both temperatures 0 until the setters run.
     */
    public WeatherInfo() {
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public int getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(int highTemp) {
        this.highTemp = highTemp;
    }

    public int getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(int lowTemp) {
        this.lowTemp = lowTemp;
    }
}
