/*
 * One Double total for the day; it is null, not 0, when the data lacks it.
 */
package com.dalveno.generic.response;

public class CustomerPaymentTotalOfDayResponseData {
    private Double total;

    public Double getTotal() {
        return total;
    }
}
