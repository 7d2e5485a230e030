/*
 * Read-only; quantity and minAmount are boxed Doubles and may be null, so unboxing them without a
 * check can throw.
 */
package com.dalveno.generic.dto;

/**
 * A sales campaign: what it asks of an order (its condition).
 */
public class CampaignDTO {
    private String conditionType;
    private ProductDTO product;
    private Double quantity;
    private Double minAmount;

    public String getConditionType() {
        return conditionType;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getMinAmount() {
        return minAmount;
    }
}
