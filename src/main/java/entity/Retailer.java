package entity;

import androidx.room.Entity;

/** A retailer an order can be placed for. */
@Entity(tableName = "retailer")
public class Retailer extends NamedEntity {
}
