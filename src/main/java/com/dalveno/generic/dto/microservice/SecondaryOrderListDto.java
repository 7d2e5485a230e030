/*
 * A list row of a secondary order that exposes only its customer, since the order id has no
 * getter. getCustomer returns null when the row carries no customer.
 */
package com.dalveno.generic.dto.microservice;

/** A secondary order in a list of them. */
public class SecondaryOrderListDto {
    private Long id;
    private Party customer;

    public Party getCustomer() {
        return customer;
    }

    /** The customer an order is for. */
    public static class Party {
        /**
         * Party gives read access to the customer's id and name.
         */
        private Long id;
        private String name;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
