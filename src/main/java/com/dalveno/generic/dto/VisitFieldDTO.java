/*
 * Pairs a visit type field with the text entered for it; both parts are set through setters, and
 * the class has no getters.
 */
package com.dalveno.generic.dto;

/**
 * A visit type field with the value entered for it.
 */
public class VisitFieldDTO {
    private VisitTypeFieldDTO field;
    private String value;

    public void setField(VisitTypeFieldDTO field) {
        this.field = field;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
