package entity;

import androidx.room.Entity;

/** A type of tour. */
@Entity(tableName = "tour_type")
public class TourType extends NamedEntity {
}
