/*
 * Write-only visit: what it is for, the customer, the check-in and check-out locations, the visit
 * type and the entered fields. Each setter stores the reference it is given, so passing one
 * LocationDTO for both points makes them share a single object; build separate ones for check-in
 * and check-out.
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * A visit to a customer as sent to the server.
 */
public class VisitDTO {
    private String visitFor;
    private CustomerDTO customer;
    private LocationDTO checkInLocation;
    private LocationDTO checkOutLocation;
    private VisitTypeDTO visitType;
    /**
     * The caller's list is kept as given, not copied, so later changes to it show here.
     */
    private List<VisitFieldDTO> fieldList;

    public void setVisitFor(String visitFor) {
        this.visitFor = visitFor;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setCheckInLocation(LocationDTO checkInLocation) {
        this.checkInLocation = checkInLocation;
    }

    public void setCheckOutLocation(LocationDTO checkOutLocation) {
        this.checkOutLocation = checkOutLocation;
    }

    public void setVisitType(VisitTypeDTO visitType) {
        this.visitType = visitType;
    }

    public void setFieldList(List<VisitFieldDTO> fieldList) {
        this.fieldList = fieldList;
    }
}
