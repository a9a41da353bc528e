/*
 * Holds a place-name hierarchy and coordinates, with a field-by-field copy constructor and a check
 * for usable coordinates.
 */
package com.quanevan.service.user.model;

import java.io.Serializable;

public class SLocation implements Serializable {
    public String country, province, city, area;
    public double longitude;
    public double latitude;

    public SLocation(SLocation location) {
        this.country = location.country;
        this.province = location.province;
        this.city = location.city;
        this.area = location.area;
        this.longitude = location.longitude;
        this.latitude = location.latitude;
    }

    public SLocation() {
    }

    /**
     * Both coordinates must exceed Double.MIN_NORMAL, so an unset location (0, 0) and any negative
     * value count as invalid.
     */
    public boolean isValid() {
        return longitude > Double.MIN_NORMAL && longitude < Double.MAX_VALUE && latitude > Double.MIN_NORMAL && latitude < Double.MAX_VALUE;
    }
}
