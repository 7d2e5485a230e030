/*
 * Unlike the other requests, all three values are set only through the constructor and there are
 * no setters, so each request names its user, year and month when it is created.
 */
package com.dalveno.generic.dto.microservice;

/** One user's work schedules of a month. */
public class WorkScheduleMonthRequestDto {
    private Long userId;
    private int year;
    private int month;

    public WorkScheduleMonthRequestDto(Long userId, int year, int month) {
        this.userId = userId;
        this.year = year;
        this.month = month;
    }
}
