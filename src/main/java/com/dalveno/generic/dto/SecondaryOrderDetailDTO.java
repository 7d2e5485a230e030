/*
 * One read-only order line: product, quantity, unit price, discount and VAT, plus sub, VAT,
 * discount and grand totals. Every figure is a boxed Double and none is computed here, so a screen
 * showing them must handle null and cannot rely on the totals matching quantity times price.
 */
package com.dalveno.generic.dto;

/**
 * A line of a secondary order as the server sends it.
 */
public class SecondaryOrderDetailDTO {
    private Long id;
    private Double quantity;
    private Double price;
    private Double discount;
    private Double vat;
    private Double subTotal;
    private Double vatTotal;
    private Double discountTotal;
    private Double totalAmount;
    private ProductDTO product;

    public Long getId() {
        return id;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getPrice() {
        return price;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getVat() {
        return vat;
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

    public ProductDTO getProduct() {
        return product;
    }
}
