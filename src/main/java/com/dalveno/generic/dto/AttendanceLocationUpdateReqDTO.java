/*
 * Setters only; latitude and longitude are boxed Doubles, so an unset one stays null rather than
 * 0.
 */
package com.dalveno.generic.dto;

/**
 * The place to record on one of the user's attendances.
 */
public class AttendanceLocationUpdateReqDTO {
    private Long attendanceId;
    private Double latitude;
    private Double longitude;

    public void setAttendanceId(Long attendanceId) {
        this.attendanceId = attendanceId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
