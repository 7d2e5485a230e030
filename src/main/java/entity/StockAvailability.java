package entity;

import androidx.room.Entity;

/** A distribution centre whose stock an order can be taken from. */
@Entity(tableName = "stock_availability")
public class StockAvailability extends NamedEntity {
}
