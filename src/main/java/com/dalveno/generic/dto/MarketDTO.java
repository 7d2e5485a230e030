package com.dalveno.generic.dto;

public class MarketDTO {
    private Long id;
    private String marketName;
    private MarketLevelDTO marketLevel;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setMarketLevel(MarketLevelDTO marketLevel) {
        this.marketLevel = marketLevel;
    }

    public MarketLevelDTO getMarketLevel() {
        return marketLevel;
    }
}
