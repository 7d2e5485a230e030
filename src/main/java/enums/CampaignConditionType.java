/*
 * Names the three kinds of campaign condition; getName returns the constant's own name.
 */
package enums;

/**
 * What a campaign's condition measures.
 */
public enum CampaignConditionType {
    PRODUCT_QUANTITY_SALES_CAMPAIGN,
    PRODUCT_AMOUNT_SALES_CAMPAIGN,
    TOTAL_ORDER_AMOUNT_CAMPAIGN;

    public String getName() {
        return name();
    }
}
