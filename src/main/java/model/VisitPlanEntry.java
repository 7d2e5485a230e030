/*
 * Pairs a customer with a visit date held as text, filled in through setters.
 */
package model;

import com.dalveno.generic.dto.CustomerDTO;

/** A customer planned for a visit on a date. */
public class VisitPlanEntry {
    private CustomerDTO customer;
    private String date;

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
