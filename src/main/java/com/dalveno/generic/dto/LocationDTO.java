/*
 * Two boxed coordinates set by the caller; nothing here reads them, and either stays null if never
 * set.
 */
package com.dalveno.generic.dto;

/**
 * A point sent with a visit: where it was checked in or out.
 */
public class LocationDTO {
    private Double latitude;
    private Double longitude;

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
