package model;

/**
 * A product line in one of the order carts.
 */
public class CartItem {
}
