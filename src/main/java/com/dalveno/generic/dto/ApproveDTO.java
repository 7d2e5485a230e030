/*
 * Carries only the record's id, with a getter and a setter.
 */
package com.dalveno.generic.dto;

/**
 * The record a visit is made for; AppPrefs keeps it as the visit details.
 */
public class ApproveDTO {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
