/*
 * Read-only customer id and last sale date. The date is a plain String, so comparing or sorting by
 * it needs parsing first.
 */
package com.dalveno.generic.dto.microservice;

/**
 * A customer with no invoice, and the date of its last sale.
 */
public class ZeroInvoicedCustomerInfo {
    private Long id;
    private String lastSalesDate;

    public Long getId() {
        return id;
    }

    public String getLastSalesDate() {
        return lastSalesDate;
    }
}
