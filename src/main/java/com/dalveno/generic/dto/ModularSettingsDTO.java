/*
 * Read-only name, value and type strings; the value is stored as text, so a reader must convert it
 * itself, guided by the type string.
 */
package com.dalveno.generic.dto;

/** One setting of the organization: its name, its value as text and the value's type. */
public class ModularSettingsDTO {
    private String name;
    private String value;
    private String type;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
