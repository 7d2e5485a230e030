package entity;

import androidx.room.Entity;

/** A route of markets. */
@Entity(tableName = "route")
public class Route extends NamedEntity {
}
