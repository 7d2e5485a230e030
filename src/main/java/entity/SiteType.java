package entity;

import androidx.room.Entity;

/** A type of site. */
@Entity(tableName = "site_type")
public class SiteType extends NamedEntity {
}
