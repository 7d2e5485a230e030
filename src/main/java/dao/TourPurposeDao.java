/*
 * Room DAO for the tour_purpose table, built on SyncDao; getInstance asks the given AppDatabase
 * for it.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.TourPurpose;

@Dao
public abstract class TourPurposeDao extends SyncDao<TourPurpose> {
    public static TourPurposeDao getInstance(AppDatabase database) {
        return database.getTourPurposeDao();
    }
}
