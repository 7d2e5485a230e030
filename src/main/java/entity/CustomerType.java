package entity;

import androidx.room.Entity;

/** A customer type. */
@Entity(tableName = "customer_type")
public class CustomerType extends NamedEntity {
}
