/*
 * Names the six kinds of campaign offer, split between product quantity, per-product amount or
 * unit price, and whole-order discounts. getName returns the constant name.
 */
package enums;

/**
 * What a campaign offers.
 */
public enum CampaignOfferType {
    PRODUCT_QUANTITY_OFFER,
    AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT,
    AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE,
    PRODUCT_PERCENTAGE_DISCOUNT_OFFER,
    DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT,
    PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT;

    public String getName() {
        return name();
    }
}
