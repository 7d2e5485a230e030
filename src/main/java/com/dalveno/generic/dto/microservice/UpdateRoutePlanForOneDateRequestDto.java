/*
 * Two setter-filled fields that name one date of the route plan and the market for that date; the
 * date is kept as text and not validated.
 */
package com.dalveno.generic.dto.microservice;

/**
 * The market to visit on one date (yyyy-MM-dd) of the signed-in user's route plan.
 */
public class UpdateRoutePlanForOneDateRequestDto {
    private String date;
    private Long marketId;

    public void setDate(String date) {
        this.date = date;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }
}
