/*
 * Plain latitude and longitude pair; the fields are public as well as wrapped by accessors, and a
 * new point starts at 0, 0.
 */
package com.braviza.vfitpro.entity;

/**
 * One point of a sport track.
 */
public class SportLocus {
    public double latitude;
    public double longitude;

    public SportLocus() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
