package entity;

import androidx.room.Entity;

/** A consultant of projects (sites). */
@Entity(tableName = "project_consultant")
public class ProjectConsultant extends NamedEntity {
}
