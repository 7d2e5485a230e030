package entity;

import androidx.room.Entity;

/** A status a project can have. */
@Entity(tableName = "project_status")
public class ProjectStatus extends NamedEntity {
}
