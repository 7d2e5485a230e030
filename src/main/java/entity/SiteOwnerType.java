package entity;

import androidx.room.Entity;

/** A type of site owner. */
@Entity(tableName = "site_owner_type")
public class SiteOwnerType extends NamedEntity {
}
