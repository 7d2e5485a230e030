/*
 * A Room row in order_item for one ordered product. It holds the quantity and price, the contract,
 * customer and retailer ids, flags for primary order and estimated customer, and the line's image
 * paths.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A priced order line: a product's quantity and price for a contract, customer and retailer, in
 * primary or secondary orders.
 */
@Entity(tableName = "order_item")
public class OrderItem {
    /**
     * Boxed Long with autoGenerate, so a new line inserted with null gets its id from Room.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * The product's id and its name are both stored, so a line can be shown without a lookup;
     * nothing keeps the two in step.
     */
    private Long productId;
    private String product;
    /**
     * Quantity and price are boxed and may be null; nothing here multiplies them into a total.
     */
    private Double quantity;
    private Double price;
    /**
     * Contract, customer and retailer ids are each optional, and no foreign key checks them.
     */
    private Long contractId;
    private Long customerId;
    private Long retailerId;
    /**
     * Boxed Boolean, so null stays apart from false; a reader that unboxes it must handle null.
     */
    private Boolean primaryOrder;
    /**
     * Also a nullable Boolean, set apart from the primary order flag.
     */
    private Boolean estimatedCustomer;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(Long retailerId) {
        this.retailerId = retailerId;
    }

    public Boolean getPrimaryOrder() {
        return primaryOrder;
    }

    public void setPrimaryOrder(Boolean primaryOrder) {
        this.primaryOrder = primaryOrder;
    }

    public Boolean getEstimatedCustomer() {
        return estimatedCustomer;
    }

    public void setEstimatedCustomer(Boolean estimatedCustomer) {
        this.estimatedCustomer = estimatedCustomer;
    }

    /** The line's images: server paths, comma-separated. */
    private String imageUrls;

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }
}
