/*
 * A Room row in event_log holding a message and its time under a generated id.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Calendar;

/**
 * A row of the app's event log: a message and the time it was logged.
 */
@Entity(tableName = "event_log")
public class EventLogEntity {
    /**
     * A primitive long with autoGenerate, so an unset 0 tells Room to assign the next id on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String message;
    /**
     * Room stores a Calendar only through a registered type converter; this entity declares none
     * itself.
     */
    private Calendar time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Calendar getTime() {
        return time;
    }

    public void setTime(Calendar time) {
        this.time = time;
    }
}
