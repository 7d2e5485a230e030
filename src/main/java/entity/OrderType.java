package entity;

import androidx.room.Entity;

/** An order type the order screen offers. */
@Entity(tableName = "order_type")
public class OrderType extends NamedEntity {
}
