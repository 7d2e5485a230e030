/*
 * Describes a market level: an id, a name and an Integer levelRank, which stays null when the data
 * lacks it. MarketModelDto nests one.
 */
package com.dalveno.generic.dto.microservice;

public class MarketLevelModelDto {
    private Long id;
    private String name;
    private Integer levelRank;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getLevelRank() {
        return levelRank;
    }
}
