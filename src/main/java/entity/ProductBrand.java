package entity;

import androidx.room.Entity;

/** A product brand. */
@Entity(tableName = "product_brand")
public class ProductBrand extends NamedEntity {
}
