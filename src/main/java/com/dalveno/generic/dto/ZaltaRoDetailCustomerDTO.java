package com.dalveno.generic.dto;

/** A customer planned for one day of a tour plan. */
public class ZaltaRoDetailCustomerDTO {
    private CustomerDTO customer;

    public CustomerDTO getCustomer() {
        return customer;
    }
}
