package entity;

import androidx.room.Entity;

/** A product group. */
@Entity(tableName = "product_group")
public class ProductGroup extends NamedEntity {
}
