/*
 * A shift known only by its name, which is read-only here.
 */
package com.dalveno.generic.dto;

public class DailyShiftDTO {
    private String name;

    public String getName() {
        return name;
    }
}
