package entity;

import androidx.room.Entity;

/** A tax that applies to order lines. */
@Entity(tableName = "tax")
public class Tax extends NamedEntity {
}
