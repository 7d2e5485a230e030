/*
 * A distribution center's id and name, both read through getters only.
 */
package com.dalveno.generic.dto;

public class DistributionCenterDTO {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
