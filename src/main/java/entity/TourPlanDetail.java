/*
 * An immutable Room row in tour_plan_detail holding a plan id and its amount, built only through
 * the constructor.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of today's tour plan kept on the device, with the amount planned for it (the sync's
 * download carries none).
 */
@Entity(tableName = "tour_plan_detail")
public class TourPlanDetail {
    /** The plan's id; a route plan, downloaded without one, gets the next free number. */
    @PrimaryKey(autoGenerate = true)
    private final long id;
    /**
     * Nullable, for a row with no amount.
     */
    private final Double amount;

    /**
     * With final fields and no setters, Room reads rows back through this constructor, matching
     * its parameter names to the fields.
     */
    public TourPlanDetail(long id, Double amount) {
        this.id = id;
        this.amount = amount;
    }

    public long getId() {
        return id;
    }

    public Double getAmount() {
        return amount;
    }
}
