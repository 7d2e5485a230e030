package entity;

import androidx.room.Entity;

/** A type of a project's demand document. */
@Entity(tableName = "project_demand_document_type")
public class ProjectDemandDocumentType extends NamedEntity {
}
