package entity;

import androidx.room.Entity;

/** A customer engagement. */
@Entity(tableName = "engagement")
public class Engagement extends NamedEntity {
}
