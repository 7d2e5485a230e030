/*
 * Read-only id and name of a primary order type; both come from the data as given, and the class
 * has no setters.
 */
package com.dalveno.generic.dto.microservice;

/**
 * A primary order type (a way of paying for a primary order) as the order service sends it.
 */
public class PrimaryOrderTypeMicroDto {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
