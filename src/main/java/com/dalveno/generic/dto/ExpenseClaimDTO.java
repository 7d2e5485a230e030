/*
 * Holds an expense claim's id only, readable and boxed, so possibly null.
 */
package com.dalveno.generic.dto;

public class ExpenseClaimDTO {
    private Long id;

    public Long getId() {
        return id;
    }
}
