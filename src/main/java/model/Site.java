/*
 * A read-only view of a site with boxed fields, so an unknown location or approval is null rather
 * than zero or false.
 */
package model;

import java.io.Serializable;

/**
 * A project site: its id, its location when known, and whether it is approved.
 */
public class Site implements Serializable {
    private Long id;
    private Double latitude;
    private Double longitude;
    private Boolean approved;

    public Long getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Boolean getApproved() {
        return approved;
    }
}
