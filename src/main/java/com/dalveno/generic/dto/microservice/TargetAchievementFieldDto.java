/*
 * Holds only a field name, read through getName, which is null if the data carries none.
 */
package com.dalveno.generic.dto.microservice;

/** A field a target and achievement report can show. */
public class TargetAchievementFieldDto {
    private String name;

    public String getName() {
        return name;
    }
}
