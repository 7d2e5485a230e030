/*
 * Write-only fields: the market id is boxed and may be left null, while year and month are
 * primitive ints that read 0 if never set.
 */
package com.dalveno.generic.dto;

/** The month, and optionally the market, of a brand-wise target and achievement report. */
public class MarketProductBrandTargetAchievementRequest {
    private Long marketId;
    private int year;
    private int month;

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
