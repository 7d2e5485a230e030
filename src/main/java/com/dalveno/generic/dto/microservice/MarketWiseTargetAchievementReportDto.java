/*
 * Same shape as the product figures, keyed by market name instead. A missing figure reads as null,
 * not 0, so unboxing it throws NullPointerException.
 */
package com.dalveno.generic.dto.microservice;

/** A market's target and achievement of the month. */
public class MarketWiseTargetAchievementReportDto {
    private String marketName;
    private Double target;
    private Double achievement;

    public String getMarketName() {
        return marketName;
    }

    public Double getTarget() {
        return target;
    }

    public Double getAchievement() {
        return achievement;
    }
}
