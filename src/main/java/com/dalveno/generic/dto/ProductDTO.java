package com.dalveno.generic.dto;

/**
 * A product as the server describes it: names, discounts, units and the quantity type each kind of order uses.
 */
public class ProductDTO {
    private String name;
    private String code;
    private Boolean discountApplicable;
    private Double defaultDiscount;
    private Double defaultDiscountForDealer;
    private Double defaultDiscountForDistributor;
    private Double defaultDiscountAmountForDealer;
    private Double defaultDiscountAmountForDistributor;
    private Double defaultDiscountAmountForRetailer;
    private String measurementUnit;
    private String measurementUnitForUnit;
    private String measurementUnitForPack;
    private String dealerOrderQuantityType;
    private String distributorOrderQuantity;
    private String retailerOrderQuantity;
    private java.util.List<ProductImageDTO> imageList;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Boolean getDiscountApplicable() {
        return discountApplicable;
    }

    public Double getDefaultDiscount() {
        return defaultDiscount;
    }

    public Double getDefaultDiscountForDealer() {
        return defaultDiscountForDealer;
    }

    public Double getDefaultDiscountForDistributor() {
        return defaultDiscountForDistributor;
    }

    public Double getDefaultDiscountAmountForDealer() {
        return defaultDiscountAmountForDealer;
    }

    public Double getDefaultDiscountAmountForDistributor() {
        return defaultDiscountAmountForDistributor;
    }

    public Double getDefaultDiscountAmountForRetailer() {
        return defaultDiscountAmountForRetailer;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public String getMeasurementUnitForUnit() {
        return measurementUnitForUnit;
    }

    public String getMeasurementUnitForPack() {
        return measurementUnitForPack;
    }

    public String getDealerOrderQuantityType() {
        return dealerOrderQuantityType;
    }

    public String getDistributorOrderQuantity() {
        return distributorOrderQuantity;
    }

    public String getRetailerOrderQuantity() {
        return retailerOrderQuantity;
    }

    public java.util.List<ProductImageDTO> getImageList() {
        return imageList;
    }
}
