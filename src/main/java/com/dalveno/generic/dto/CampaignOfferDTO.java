/*
 * Holds a campaign's reward read-only: an offer type, a product, a quantity and an amount, with
 * getters and no setters.
 */
package com.dalveno.generic.dto;

/**
 * What a campaign gives when its condition is met.
 */
public class CampaignOfferDTO {
    private String offerType;
    private ProductDTO product;
    /**
     * Quantity and amount are boxed Doubles, so an absent value is null, not zero, and must be
     * checked before unboxing.
     */
    private Double quantity;
    private Double amount;

    public String getOfferType() {
        return offerType;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getAmount() {
        return amount;
    }
}
