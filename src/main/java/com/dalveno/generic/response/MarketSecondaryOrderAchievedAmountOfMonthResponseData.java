/*
 * Holds the achieved total; boxed, so a missing total reads null.
 */
package com.dalveno.generic.response;

public class MarketSecondaryOrderAchievedAmountOfMonthResponseData {
    private Double total;

    public Double getTotal() {
        return total;
    }
}
