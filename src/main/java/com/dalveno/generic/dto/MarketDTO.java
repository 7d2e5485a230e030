package com.dalveno.generic.dto;

public class MarketDTO {
    private Long id;

    public Long getId() {
        return id;
    }
}
