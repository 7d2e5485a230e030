package entity;

import androidx.room.Entity;

/** A purpose of a tour. */
@Entity(tableName = "tour_purpose")
public class TourPurpose extends NamedEntity {
}
