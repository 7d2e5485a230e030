/*
 * Describes a customer: id, code, name, approval flag, map position, market id, address and asset
 * count. Id, approval, position, market id, name and code have setters, while address and asset
 * count have getters only. Every number and the approval flag are boxed, so each may be null and
 * must be checked before unboxing.
 */
package com.dalveno.generic.dto;

public class CustomerDTO {
    private Long id;
    /**
     * A null here is neither approved nor unapproved, so if (getIsApproved()) would throw; test
     * with Boolean.TRUE.equals(...) instead.
     */
    private Boolean isApproved;
    /**
     * Latitude and longitude are separate boxed values; placing the customer on a map needs both
     * non-null.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Only the market's id is kept here, not a MarketDTO.
     */
    private Long marketId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Long getMarketId() {
        return marketId;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    private String customerName;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    private String customerCode;

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    private String address;

    public String getAddress() {
        return address;
    }

    private Integer assetCount;

    public Integer getAssetCount() {
        return assetCount;
    }
}
