/*
 * A tour plan day with an id, a market, a customer count and a customer list. The count has its
 * own setter, set apart from the list, so nothing keeps it equal to the list's size.
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * One day of a tour plan.
 */
public class TourPlanDetailDTO {
    private Long id;
    private Integer customerCount;
    private MarketDTO market;

    public Long getId() {
        return id;
    }

    public void setCustomerCount(Integer customerCount) {
        this.customerCount = customerCount;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public MarketDTO getMarket() {
        return market;
    }

    /**
     * Read-only here; null if no customers were given.
     */
    private List<TourPlanDetailCustomerDTO> customerList;

    public List<TourPlanDetailCustomerDTO> getCustomerList() {
        return customerList;
    }
}
