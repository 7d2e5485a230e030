package entity;

import androidx.room.Entity;

/** A warehouse an order can be delivered from. */
@Entity(tableName = "warehouse")
public class Warehouse extends NamedEntity {
}
