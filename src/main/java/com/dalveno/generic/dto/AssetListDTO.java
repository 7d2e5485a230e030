/*
 * Getters only, so id, name and code are filled by reflection; AssetListAdapter shows the name and
 * code.
 */
package com.dalveno.generic.dto;

/** An asset the company has placed at a customer, e.g. a fridge or a sign board. */
public class AssetListDTO {
    private Long id;
    private String name;
    private String code;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
