/*
 * Holds only the line's quantity type, as a read-only string.
 */
package com.dalveno.generic.dto;

/**
 * The fields that every order line shares.
 */
public class OrderDetailsBaseDTO {
    private String quantityType;

    public String getQuantityType() {
        return quantityType;
    }
}
