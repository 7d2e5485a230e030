package entity;

import androidx.room.Entity;

/** A level of the market hierarchy. */
@Entity(tableName = "market_level")
public class MarketLevel extends NamedEntity {
}
