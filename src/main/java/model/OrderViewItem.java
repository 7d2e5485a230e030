/*
 * Product name, quantity and price, fixed by the constructor. The amounts are boxed Doubles, so
 * either may be null.
 */
package model;

/**
 * An order line as the order list shows it.
 */
public class OrderViewItem {
    private final String product;
    private final Double quantity;
    private final Double price;

    public OrderViewItem(String product, Double quantity, Double price) {
        this.product = product;
        this.quantity = quantity;
        this.price = price;
    }
}
