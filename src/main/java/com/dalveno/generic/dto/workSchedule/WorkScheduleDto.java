/*
 * Read-only id and date of one schedule day; the date is returned as unparsed text.
 */
package com.dalveno.generic.dto.workSchedule;

/** One day's work schedule of a user. */
public class WorkScheduleDto {
    private Long id;
    private String date;

    public Long getId() {
        return id;
    }

    public String getDate() {
        return date;
    }
}
