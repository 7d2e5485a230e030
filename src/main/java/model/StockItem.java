package model;

/**
 * A product's stock, shown while an order is taken.
 */
public class StockItem {
}
