/*
 * Read-only brand name, target and achievement; both figures are boxed Doubles, so a ratio such as
 * 80.0 / 100.0 = 0.8 needs null and zero checks first.
 */
package com.dalveno.generic.dto;

/** A brand's target and achievement of the month. */
public class MarketProductBrandTargetAchievementDTO {
    private String brandName;
    private Double target;
    private Double achievement;

    public String getBrandName() {
        return brandName;
    }

    public Double getTarget() {
        return target;
    }

    public Double getAchievement() {
        return achievement;
    }
}
