package entity;

import androidx.room.Entity;

/** A product line. */
@Entity(tableName = "product_line")
public class ProductLine extends NamedEntity {
}
