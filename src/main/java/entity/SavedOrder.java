/*
 * A Room row in saved_order for an order held on the device. It records the retailer, the order
 * date as text, and the discount fields. Its lines point to its id through
 * SavedOrderItem.savedOrderId.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An order kept on the device until it is sent.
 */
@Entity(tableName = "saved_order")
public class SavedOrder {
    /**
     * Boxed Long with autoGenerate, so insert with null to have Room assign the id that lines then
     * refer to.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private Long retailerId;
    /**
     * Kept as a String, so its format is whatever the writer used; nothing here parses or checks
     * it.
     */
    private String orderDate;
    /**
     * The discountable flag, noDiscount and the discount amount are independent nullable fields;
     * nothing keeps them consistent, for example a discount set while noDiscount is true.
     */
    private Boolean discountable;
    private Boolean noDiscount;
    private Double discount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(Long retailerId) {
        this.retailerId = retailerId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public Boolean getDiscountable() {
        return discountable;
    }

    public void setDiscountable(Boolean discountable) {
        this.discountable = discountable;
    }

    public Boolean getNoDiscount() {
        return noDiscount;
    }

    public void setNoDiscount(Boolean noDiscount) {
        this.noDiscount = noDiscount;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }
}
