package entity;

import androidx.room.Entity;

/** A site (project) the user works on. */
@Entity(tableName = "site")
public class Site extends NamedEntity {
}
