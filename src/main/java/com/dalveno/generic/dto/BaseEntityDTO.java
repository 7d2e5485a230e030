/*
 * Has a getter but no setter, so the id is filled by reflection.
 */
package com.dalveno.generic.dto;

/**
 * The id that every stored record has.
 */
public class BaseEntityDTO {
    private Long id;

    public Long getId() {
        return id;
    }
}
