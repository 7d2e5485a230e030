package dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

/**
 * The saved-order table's DAO, under the name DatabaseViewModel gives it (it deletes saved
 * orders through it); not the app's event logger, which is repository.EventLogger.
 */
@Dao
public abstract class EventLogger {
    public static EventLogger getInstance(AppDatabase database) {
        return database.getSavedOrderDao();
    }

    @Query("DELETE FROM saved_order WHERE id IN (:ids)")
    public abstract void delete(List<Long> ids);
}
