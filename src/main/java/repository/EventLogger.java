/*
 * Room DAO that writes log rows. log wraps a message in an EventLogEntity stamped with the current
 * Calendar time and inserts it. Like any Room insert, it must run off the main thread unless the
 * database allows main-thread queries.
 */
package repository;

import androidx.room.Dao;
import androidx.room.Insert;

import com.dalveno.generic.database.AppDatabase;

import java.util.Calendar;

import entity.EventLogEntity;

/**
 * The app's event log: each message is kept in the event_log table with the time it was logged.
 */
@Dao
public abstract class EventLogger {
    public static EventLogger getInstance(AppDatabase database) {
        return database.getEventLogger();
    }

    @Insert
    public abstract void insert(EventLogEntity entity);

    public void log(String message) {
        EventLogEntity entity = new EventLogEntity();
        entity.setMessage(message);
        entity.setTime(Calendar.getInstance());
        insert(entity);
    }
}
