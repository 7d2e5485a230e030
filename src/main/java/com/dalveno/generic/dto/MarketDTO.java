package com.dalveno.generic.dto;

import java.util.List;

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

    public String getMarketName() {
        return marketName;
    }

    private Integer marketRank;
    private List<MarketDTO> parentMarketList;

    public MarketLevelDTO getMarketLevel() {
        return marketLevel;
    }

    public Integer getMarketRank() {
        return marketRank;
    }

    public List<MarketDTO> getParentMarketList() {
        return parentMarketList;
    }

    private String marketCode;

    public String getMarketCode() {
        return marketCode;
    }
}
