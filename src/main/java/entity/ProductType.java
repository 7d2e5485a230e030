package entity;

import androidx.room.Entity;

/** A product type. */
@Entity(tableName = "product_type")
public class ProductType extends NamedEntity {
}
