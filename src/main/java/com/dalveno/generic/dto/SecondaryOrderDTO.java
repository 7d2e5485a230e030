/*
 * Represents a secondary order read-only: who created it, the distributor and customer, the
 * market, payment type, remarks, flags, status and creation time as text, money totals, and two
 * lists of SecondaryOrderDetailDTO lines, one of ordered items and one of returns with its own
 * total. Only the customer can be replaced, through setCustomer. Totals are boxed Doubles taken as
 * given, and nothing here recomputes them from the lines.
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * A secondary order as the server sends it.
 */
public class SecondaryOrderDTO {
    private Long id;
    private DistributorDTO distributor;
    private CustomerDTO customer;
    private MarketDTO market;
    private String paymentType;
    private String remarks;
    /**
     * isComplete and isApproved are boxed Booleans, so null must be handled apart from false.
     */
    private Boolean isComplete;
    private Double subTotal;
    private Double vatTotal;
    private Double discountTotal;
    private Double totalAmount;
    private List<SecondaryOrderDetailDTO> secondaryOrderDetailList;
    private UserDTO createdBy;
    private Boolean isApproved;
    private String createdAt;
    private String status;
    /**
     * Returns use the same line type as ordered items; totalReturnAmount is stored apart from
     * totalAmount, and no method here adds or subtracts the two.
     */
    private List<SecondaryOrderDetailDTO> returnList;
    private Double totalReturnAmount;

    public Long getId() {
        return id;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getRemarks() {
        return remarks;
    }

    public Boolean getIsComplete() {
        return isComplete;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public Double getVatTotal() {
        return vatTotal;
    }

    public Double getDiscountTotal() {
        return discountTotal;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public List<SecondaryOrderDetailDTO> getSecondaryOrderDetailList() {
        return secondaryOrderDetailList;
    }

    public UserDTO getCreatedBy() {
        return createdBy;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }

    public List<SecondaryOrderDetailDTO> getReturnList() {
        return returnList;
    }

    public Double getTotalReturnAmount() {
        return totalReturnAmount;
    }
}
