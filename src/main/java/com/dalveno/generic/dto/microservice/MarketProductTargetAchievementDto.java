/*
 * Read-only target and achievement figures of one product. Both are boxed Doubles, so a share such
 * as 80 achieved over a 100 target, giving 80%, needs null and zero checks on target first.
 */
package com.dalveno.generic.dto.microservice;

/** A product's target and achievement of the month. */
public class MarketProductTargetAchievementDto {
    private String productName;
    private Double target;
    private Double achievement;

    public String getProductName() {
        return productName;
    }

    public Double getTarget() {
        return target;
    }

    public Double getAchievement() {
        return achievement;
    }
}
