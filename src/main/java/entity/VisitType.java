package entity;

import androidx.room.Entity;

/** A type of visit. */
@Entity(tableName = "visit_type")
public class VisitType extends NamedEntity {
}
