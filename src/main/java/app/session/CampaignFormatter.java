/*
 * Turns a campaign's condition, or a campaign offer, into a display sentence. It picks a string
 * resource by matching the condition or offer type name against enum names, then fills in the
 * product name and a quantity or amount. Missing numbers become 0, product names pass through
 * DialogUtils.getDisplayText, and formatting uses Locale.US so number separators do not follow the
 * device locale. A null input or an unmatched type yields null.
 */
package app.session;

import android.content.Context;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CampaignOfferDTO;
import com.dalveno.redmin.R;

import java.util.Locale;

import enums.CampaignConditionType;
import enums.CampaignOfferType;
import util.DialogUtils;
import util.StringUtils;

public class CampaignFormatter {

    public static String formatCampaignCondition(Context context, CampaignDTO campaign) {
        if (campaign == null) return null;
        String conditionType = campaign.getConditionType();
        String conditionProductName = campaign.getProduct() != null ? campaign.getProduct().getName() : null;
        // Quantity and amount are both read up front, even though each branch uses only one of
        // them. A null becomes 0.0, so a condition with no quantity still formats, using 0.
        double quantity = campaign.getQuantity() != null ? campaign.getQuantity() : 0;
        double amount = campaign.getMinAmount() != null ? campaign.getMinAmount() : 0;
        // Types are compared by name with StringUtils.isEqual. A conditionType that matches none
        // of the three enum names falls through to null.
        if (StringUtils.isEqual(CampaignConditionType.PRODUCT_QUANTITY_SALES_CAMPAIGN.getName(), conditionType)) {
            return String.format(Locale.US, context.getString(R.string.campaign_condition_product_quantity), DialogUtils.getDisplayText(context, conditionProductName), quantity);
        } else if (StringUtils.isEqual(CampaignConditionType.PRODUCT_AMOUNT_SALES_CAMPAIGN.getName(), conditionType)) {
            return String.format(Locale.US, context.getString(R.string.campaign_condition_product_amount), DialogUtils.getDisplayText(context, conditionProductName), amount);
        } else if (StringUtils.isEqual(CampaignConditionType.TOTAL_ORDER_AMOUNT_CAMPAIGN.getName(), conditionType)) {
            // Total-order conditions carry only the minimum amount, so no product name is passed
            // to the format.
            return String.format(Locale.US, context.getString(R.string.campaign_condition_total_order_amount), amount);
        }
        return null;
    }

    public static String formatCampaignOffer(Context context, CampaignOfferDTO offer) {
        if (offer == null) return null;
        String offerType = offer.getOfferType();
        // Unlike formatCampaignCondition, this converts the product name for display up front,
        // even for total-order offer types that never use it.
        String offerProductName = DialogUtils.getDisplayText(context, offer.getProduct() != null ? offer.getProduct().getName() : null);
        double quantity = offer.getQuantity() != null ? offer.getQuantity() : 0;
        double amount = offer.getAmount() != null ? offer.getAmount() : 0;
        if (StringUtils.isEqual(CampaignOfferType.PRODUCT_QUANTITY_OFFER.getName(), offerType)) {
            return String.format(Locale.US, context.getString(R.string.campaign_offer_product_quantity), offerProductName, quantity);
        } else if (StringUtils.isEqual(CampaignOfferType.AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT.getName(), offerType)) {
            return String.format(Locale.US, context.getString(R.string.campaign_offer_product_amount), offerProductName, amount);
        } else if (StringUtils.isEqual(CampaignOfferType.AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE.getName(), offerType)) {
            return String.format(Locale.US, context.getString(R.string.campaign_offer_product_unit_price), offerProductName, amount);
        } else if (StringUtils.isEqual(CampaignOfferType.PRODUCT_PERCENTAGE_DISCOUNT_OFFER.getName(), offerType)) {
            return String.format(Locale.US, context.getString(R.string.campaign_offer_product_percentage), offerProductName, amount);
        } else if (StringUtils.isEqual(CampaignOfferType.DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT.getName(), offerType)) {
            return String.format(Locale.US, context.getString(R.string.campaign_offer_total_order_amount), amount);
        } else if (StringUtils.isEqual(CampaignOfferType.PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT.getName(), offerType)) {
            return String.format(Locale.US, context.getString(R.string.campaign_offer_total_order_amount_percentage), amount);
        }
        // This is also the result when the offer type matches none of the six enum names.
        return null;
    }
}
