/*
 * One entry of the list in CurrentRouteWithRetailerCountResponseData: a market on the current
 * route and how many retailers it has. Gson fills it through that response, so either part may be
 * null.
 */
package com.dalveno.generic.dto.microservice;

/**
 * A market of the current route and the number of its retailers.
 */
public class MyCurrentSecRoutPlanWithCountDto {
    private Integer retailerCount;
    private MarketModelDto market;

    public Integer getRetailerCount() {
        return retailerCount;
    }

    public MarketModelDto getMarket() {
        return market;
    }
}
