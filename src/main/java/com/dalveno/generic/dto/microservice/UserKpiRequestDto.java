/*
 * Carries a KPI period as two date strings and an optional list of market level ids. The list is
 * stored as passed, not copied, and it stays null when it is never set.
 */
package com.dalveno.generic.dto.microservice;

import java.util.List;

/** The period (yyyy-MM-dd) and, when given, the market levels a KPI request covers. */
public class UserKpiRequestDto {
    private String fromDate;
    private String toDate;
    private List<Long> marketLevelIds;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setMarketLevelIds(List<Long> marketLevelIds) {
        this.marketLevelIds = marketLevelIds;
    }
}
