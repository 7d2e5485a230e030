/*
 * One retailer return: its id, its order and retailer, the return date kept as text, and the
 * amount.
 */
package com.dalveno.generic.response;

public class RetailerReturnByOrderDetailsResponseData {
    private Long id;
    private Long orderId;
    private Long retailerId;
    private String retailerName;
    private String returnDate;
    private Double amount;
}
