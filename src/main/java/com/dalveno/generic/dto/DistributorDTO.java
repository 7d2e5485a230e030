/*
 * A distributor's id, name and code; only the id has a setter, while name and code have getters
 * only.
 */
package com.dalveno.generic.dto;

public class DistributorDTO {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    private String name;

    public String getName() {
        return name;
    }

    private String code;

    public String getCode() {
        return code;
    }
}
