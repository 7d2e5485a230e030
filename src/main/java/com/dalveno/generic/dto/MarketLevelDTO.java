package com.dalveno.generic.dto;

public class MarketLevelDTO {
    private Long id;

    public Long getId() {
        return id;
    }
}
