/*
 * Read-only time, shift, attendance type and approval flag; the time is unparsed text, and
 * isApproved is boxed, so it may read null rather than false.
 */
package com.dalveno.generic.dto;

/**
 * One check-in or check-out of the user, as the server lists them.
 */
public class UserAttendanceDTO {
    private String createdAt;
    private DailyShiftDTO shift;
    private String attendanceType;
    private Boolean isApproved;

    public String getCreatedAt() {
        return createdAt;
    }

    public DailyShiftDTO getShift() {
        return shift;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }
}
