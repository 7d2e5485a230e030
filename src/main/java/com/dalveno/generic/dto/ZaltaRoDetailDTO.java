package com.dalveno.generic.dto;

/**
 * One day of a tour plan.
 */
public class ZaltaRoDetailDTO {
    private Integer customerCount;
    private MarketDTO market;

    public void setCustomerCount(Integer customerCount) {
        this.customerCount = customerCount;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public MarketDTO getMarket() {
        return market;
    }
}
