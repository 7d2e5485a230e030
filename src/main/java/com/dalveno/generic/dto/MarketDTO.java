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

    private String marketCode;
    private java.util.List<MarketDTO> parentMarketList;

    public String getMarketName() {
        return marketName;
    }

    public MarketLevelDTO getMarketLevel() {
        return marketLevel;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public java.util.List<MarketDTO> getParentMarketList() {
        return parentMarketList;
    }

    public void setParentMarketList(java.util.List<MarketDTO> parentMarketList) {
        this.parentMarketList = parentMarketList;
    }
}
