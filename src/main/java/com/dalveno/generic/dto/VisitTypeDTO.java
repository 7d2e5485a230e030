/*
 * Holds a visit type's id and name, written through setters; the class itself offers no getters.
 */
package com.dalveno.generic.dto;

/**
 * The type of a visit sent with it.
 */
public class VisitTypeDTO {
    private Long id;
    private String name;

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
