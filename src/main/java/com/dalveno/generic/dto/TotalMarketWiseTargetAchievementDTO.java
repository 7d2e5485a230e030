/*
 * Read-only target and achievement as boxed Doubles; 750.0 of 1000.0 is 75%, once both are checked
 * for null.
 */
package com.dalveno.generic.dto;

/** The target and achievement of a target report's month, all markets together. */
public class TotalMarketWiseTargetAchievementDTO {
    private Double target;
    private Double achievement;

    public Double getTarget() {
        return target;
    }

    public Double getAchievement() {
        return achievement;
    }
}
