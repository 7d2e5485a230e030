/*
 * A market with its id, name and the level it belongs to; getMarketLevel returns the nested
 * MarketLevelModelDto, which is null when the data carries no level.
 */
package com.dalveno.generic.dto.microservice;

public class MarketModelDto {
    private Long id;
    private String name;
    private MarketLevelModelDto marketLevel;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public MarketLevelModelDto getMarketLevel() {
        return marketLevel;
    }
}
