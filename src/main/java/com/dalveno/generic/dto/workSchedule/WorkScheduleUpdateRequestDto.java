/*
 * Carries a schedule's id, date and title as setter-filled fields. The id is a boxed Long, so a
 * request can leave it null.
 */
package com.dalveno.generic.dto.workSchedule;

/** A work schedule to submit, or (with its id) to change. */
public class WorkScheduleUpdateRequestDto {
    private Long id;
    private String date;
    private String title;

    public void setId(Long id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
