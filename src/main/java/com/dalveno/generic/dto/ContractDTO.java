/*
 * Holds just a contract's id, read-only and boxed, so null until filled.
 */
package com.dalveno.generic.dto;

/**
 * A price contract an order is placed under.
 */
public class ContractDTO {
    private Long id;

    public Long getId() {
        return id;
    }
}
