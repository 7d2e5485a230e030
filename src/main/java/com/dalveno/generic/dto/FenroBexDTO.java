package com.dalveno.generic.dto;

/** A secondary order. */
public class FenroBexDTO {
    private Long id;
    private CustomerDTO customer;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }
}
