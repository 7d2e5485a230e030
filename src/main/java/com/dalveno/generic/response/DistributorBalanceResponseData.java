/*
 * One Double balance; a missing value reads as null, not 0.
 */
package com.dalveno.generic.response;

public class DistributorBalanceResponseData {
    private Double balance;

    public Double getBalance() {
        return balance;
    }
}
