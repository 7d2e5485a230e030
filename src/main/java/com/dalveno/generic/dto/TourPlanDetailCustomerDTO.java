/*
 * Wraps a single read-only CustomerDTO, which may be null if none was given.
 */
package com.dalveno.generic.dto;

/** A customer planned for one day of a tour plan. */
public class TourPlanDetailCustomerDTO {
    private CustomerDTO customer;

    public CustomerDTO getCustomer() {
        return customer;
    }
}
