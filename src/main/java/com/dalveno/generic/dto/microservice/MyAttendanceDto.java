/*
 * Holds an attendance record's id and date string without accessors, so only reflection reads
 * them.
 */
package com.dalveno.generic.dto.microservice;

/** One of the signed-in user's attendance records. */
public class MyAttendanceDto {
    private Long id;
    private String date;
}
