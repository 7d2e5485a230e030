/*
 * Holds the id and name of one field of a visit type; the value entered for it is kept in
 * VisitFieldDTO.
 */
package com.dalveno.generic.dto;

/**
 * A field of a visit type.
 */
public class VisitTypeFieldDTO {
    private Long id;
    private String name;

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
