/*
 * Room DAO for the tour_type table, built on SyncDao; getInstance asks the given AppDatabase for
 * it.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.TourType;

@Dao
public abstract class TourTypeDao extends SyncDao<TourType> {
    public static TourTypeDao getInstance(AppDatabase database) {
        return database.getTourTypeDao();
    }
}
