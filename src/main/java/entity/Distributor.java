package entity;

import androidx.room.Entity;

/** A distributor the user serves. */
@Entity(tableName = "distributor")
public class Distributor extends NamedEntity {
}
