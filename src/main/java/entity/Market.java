package entity;

import androidx.room.Entity;

/** A market. */
@Entity(tableName = "market")
public class Market extends NamedEntity {
}
