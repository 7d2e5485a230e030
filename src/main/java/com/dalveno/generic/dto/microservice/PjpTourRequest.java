/*
 * Carries one tour day to add as two setter-filled fields; the date text is stored unchecked, so a
 * wrongly formatted date reaches the receiver as given.
 */
package com.dalveno.generic.dto.microservice;

/**
 * A new tour plan day: the date (yyyy-MM-dd) and the market to visit.
 */
public class PjpTourRequest {
    private String tourDate;
    private Long marketId;

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }
}
