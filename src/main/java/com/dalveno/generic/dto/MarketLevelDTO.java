/*
 * A market level: id, name and rank, all readable and writable. Rank is a boxed Integer, so it is
 * null when not given, and sorting by it must handle that.
 */
package com.dalveno.generic.dto;

public class MarketLevelDTO {
    private Long id;
    private String marketLevelName;
    private Integer rank;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMarketLevelName(String marketLevelName) {
        this.marketLevelName = marketLevelName;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getMarketLevelName() {
        return marketLevelName;
    }

    public Integer getRank() {
        return rank;
    }
}
