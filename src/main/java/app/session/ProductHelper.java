package app.session;

import android.content.Context;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductImageDTO;
import com.dalveno.redmin.R;

import java.util.List;
import java.util.Locale;

import enums.QuantityType;
import util.DialogUtils;
import util.StringUtils;
import entity.OrderItem;

/**
 * Static helpers that pick per-channel product fields: default discounts, order quantity type,
 * measurement units, display text and image URLs. Two flags choose the channel. isDealerOrder
 * together with isForDistributor selects dealer fields, isForDistributor alone selects distributor
 * fields, and a false isForDistributor always falls back to retailer fields. getOrderQuantityType
 * feeds both getUnitForOrder and getOrderQuantityDisplay, which map a quantity type to the volume,
 * unit or pack measurement field.
 */
public class ProductHelper {
    /**
     * Returns 0.0 for a null product, when discountApplicable fails StringUtils.isTrue, or when
     * the chosen field is null. isPercentage picks a percentage field versus an amount field. For
     * example, a dealer order with isForDistributor true and isPercentage false returns
     * getDefaultDiscountAmountForDealer. With isForDistributor false, both branches read
     * getDefaultDiscount or getDefaultDiscountAmountForRetailer.
     */
    public static Double getDefaultDiscount(ProductDTO product, boolean isForDistributor, boolean isDealerOrder, boolean isPercentage) {
        double discount = 0.0;
        if (product == null) return discount;
        if (StringUtils.isTrue(product.getDiscountApplicable())) {
            if (isDealerOrder) {
                if (isForDistributor) {
                    discount = isPercentage ? (product.getDefaultDiscountForDealer() == null ? 0.0 : product.getDefaultDiscountForDealer()) : (product.getDefaultDiscountAmountForDealer() == null ? 0.0 : product.getDefaultDiscountAmountForDealer());
                } else {
                    discount = isPercentage ? (product.getDefaultDiscount() == null ? 0.0 : product.getDefaultDiscount()) : (product.getDefaultDiscountAmountForRetailer() == null ? 0.0 : product.getDefaultDiscountAmountForRetailer());
                }
            } else {
                if (isForDistributor) {
                    discount = isPercentage ? (product.getDefaultDiscountForDistributor() == null ? 0.0 : product.getDefaultDiscountForDistributor()) : (product.getDefaultDiscountAmountForDistributor() == null ? 0.0 : product.getDefaultDiscountAmountForDistributor());
                } else {
                    discount = isPercentage ? (product.getDefaultDiscount() == null ? 0.0 : product.getDefaultDiscount() ) : (product.getDefaultDiscountAmountForRetailer() == null ? 0.0 : product.getDefaultDiscountAmountForRetailer());
                }
            }
        }
        return discount;
    }


    /**
     * orderItem must be non-null, or getImageUrls throws NullPointerException.
     */
    public static List<String> getImagePaths(OrderItem orderItem) {
        return StringUtils.toStringList(orderItem.getImageUrls());
    }

    /**
     * Picks the unit field matching the order's quantity type. Returns null for null orderDetails
     * or an unmatched type. product must be non-null whenever a type matches.
     */
    public static String getMeasurementUnit(OrderDetailsBaseDTO orderDetails, ProductDTO product) {
        String measurementUnit = null;
        String quantityType = orderDetails!=null?orderDetails.getQuantityType():null;
        if(StringUtils.isEqual(quantityType, QuantityType.VOLUME.getName())){
            measurementUnit = product.getMeasurementUnit();
        } else if(StringUtils.isEqual(quantityType, QuantityType.UNIT.getName())){
            measurementUnit = product.getMeasurementUnitForUnit();
        } else if(StringUtils.isEqual(quantityType, QuantityType.PACK.getName())){
            measurementUnit = product.getMeasurementUnitForPack();
        }
        return measurementUnit;
    }

    /**
     * Uses the same type-to-field mapping as getMeasurementUnit, but takes the type from the
     * product's channel via getOrderQuantityType.
     */
    public static String getUnitForOrder(ProductDTO product, boolean isForDistributor, boolean isDealerOrder){
        String unit = null;
        String orderQtyTypeForProduct = getOrderQuantityType(product, isForDistributor, isDealerOrder);
        if(StringUtils.isEqual(orderQtyTypeForProduct, QuantityType.VOLUME.getName())){
            unit = product.getMeasurementUnit();
        } else if(StringUtils.isEqual(orderQtyTypeForProduct, QuantityType.UNIT.getName())){
            unit = product.getMeasurementUnitForUnit();
        } else if(StringUtils.isEqual(orderQtyTypeForProduct, QuantityType.PACK.getName())){
            unit = product.getMeasurementUnitForPack();
        }
        return unit;
    }


    public static String getNameAndCode(Context context, ProductDTO product) {
        String productName = null, productCode = null;
        if (product != null) {
            productName = product.getName();
            productCode = product.getCode();
        }
        // Locale.US keeps formatting independent of the device locale. A missing name or code is
        // shown through getDisplayText.
        return String.format(Locale.US, context.getString(R.string.name_and_code_tv),
                DialogUtils.getDisplayText(context, productName), DialogUtils.getDisplayText(context, productCode));
    }

    /**
     * Dealer plus distributor gives getDealerOrderQuantityType, and distributor alone gives
     * getDistributorOrderQuantity. Every case with isForDistributor false returns
     * getRetailerOrderQuantity, whatever isDealerOrder is. A null product returns null.
     */
    public static String getOrderQuantityType(ProductDTO product, boolean isForDistributor, boolean isDealerOrder) {
        if (product != null) {
            if (isDealerOrder) {
                if (isForDistributor) {
                    return product.getDealerOrderQuantityType();
                }
            } else {
                if (isForDistributor) {
                    return product.getDistributorOrderQuantity();
                }
            }
            return product.getRetailerOrderQuantity();
        }
        return null;
    }

    /**
     * Builds the quantity type's display name plus the unit in parentheses. For a pack type with
     * pack unit "box", the result is "<display name> (box)". The suffix is omitted when the unit
     * is empty, and a null product gives "".
     */
    public static String getOrderQuantityDisplay(ProductDTO product, boolean isForDistributor, boolean isDealerOrder) {
        String display = "";
        if (product != null) {
            String quantityType = getOrderQuantityType(product, isForDistributor, isDealerOrder);
            QuantityType qt = QuantityType.findByName(quantityType);
            if (qt != null) {
                display = qt.getDisplayName();
            }
            String measurementUnit = null;
            if(StringUtils.isEqual(quantityType, QuantityType.VOLUME.getName())){
                measurementUnit = product.getMeasurementUnit();
            } else if(StringUtils.isEqual(quantityType, QuantityType.UNIT.getName())){
                measurementUnit = product.getMeasurementUnitForUnit();
            } else if(StringUtils.isEqual(quantityType, QuantityType.PACK.getName())){
                measurementUnit = product.getMeasurementUnitForPack();
            }
            if (StringUtils.isNotEmpty(measurementUnit))
                display += (" (" + measurementUnit + ")");
        }
        return display;
    }

    /**
     * Looks only at the first image entry. If that entry is null or has an empty image, the result
     * is null even when later entries have images.
     */
    public static String getFirstImage(ProductDTO product) {
        if (product != null) {
            List<ProductImageDTO> productImageDTOList = product.getImageList();
            if (StringUtils.isNotEmpty(productImageDTOList)) {
                ProductImageDTO productImageDTO = productImageDTOList.get(0);
                if (productImageDTO != null && StringUtils.isNotEmpty(productImageDTO.getImage())) {
                    return StringUtils.toImageUrl(productImageDTO.getImage());
                }
            }
        }
        return null;
    }

    /**
     * Null or empty list gives null. Otherwise only the first element is converted through
     * toImageUrl.
     */
    public static String getFirstImageUrl(List<String> list) {
        if (StringUtils.isNotEmpty(list)) {
            return StringUtils.toImageUrl(list.get(0));
        }
        return null;
    }

    public static String getFirstImageUrl(OrderItem orderItem){
        return getFirstImageUrl(getImagePaths(orderItem));
    }
}
