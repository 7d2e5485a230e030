/*
 * Holds a single write-only distributor id, boxed, so it stays null if never set.
 */
package com.dalveno.generic.dto;

/** Names the distributor whose last visit's orders are wanted. */
public class DistributorLastVisitOrderRequest {
    private Long distributorId;

    public void setDistributorId(Long distributorId) {
        this.distributorId = distributorId;
    }
}
