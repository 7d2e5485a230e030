/*
 * Holds the target total; boxed, so a missing total reads null.
 */
package com.dalveno.generic.response;

public class MarketSecondaryOrderTargetAmountOfMonthResponseData {
    private Double total;

    public Double getTotal() {
        return total;
    }
}
