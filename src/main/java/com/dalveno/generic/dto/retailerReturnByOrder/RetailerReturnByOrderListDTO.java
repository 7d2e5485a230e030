/*
 * A return row holding its id, the order it belongs to, a date string and an amount, with no
 * accessors.
 */
package com.dalveno.generic.dto.retailerReturnByOrder;

public class RetailerReturnByOrderListDTO {
    private Long id;
    private Long orderId;
    private String returnDate;
    private Double amount;
}
