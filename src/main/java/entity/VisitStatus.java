package entity;

import androidx.room.Entity;

/** A status a visit can have. */
@Entity(tableName = "visit_status")
public class VisitStatus extends NamedEntity {
}
