package com.dalveno.generic.dto;

/**
 * A product as an order line names it.
 */
public class ProductDTO {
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
