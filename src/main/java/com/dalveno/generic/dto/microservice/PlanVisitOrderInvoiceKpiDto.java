/*
 * Per-user KPI counts read through getters. plan, visit and order are boxed Integers, so a count
 * absent from the data is null. A visit rate such as 8 visits over 10 planned, giving 80%, needs
 * plan to be neither null nor 0.
 */
package com.dalveno.generic.dto.microservice;

/** One user's planned tours, visits and orders over a KPI period. */
public class PlanVisitOrderInvoiceKpiDto {
    private String userName;
    private Integer plan;
    private Integer visit;
    private Integer order;

    public String getUserName() {
        return userName;
    }

    public Integer getPlan() {
        return plan;
    }

    public Integer getVisit() {
        return visit;
    }

    public Integer getOrder() {
        return order;
    }
}
