/*
 * Room DAO that reads the key_value table for the tour-plan screens, returning one observed row
 * per key.
 */
package data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import entity.KeyValueEntity;

/**
 * Reads the tour-plan entries of the key-value table: the cached plan the tour-plan tasks store
 * under "TOUR_PLAN_DATE_AND_TIME" and the per-customer ordered and visited keys.
 */
@Dao
public abstract class TourPlanRepository {
    public static TourPlanRepository getInstance(AppDatabase database) {
        return database.getTourPlanRepository();
    }

    /**
     * Same query as KeyValueDao.getByKey. The LiveData emits null while no row exists for the key,
     * then the row once one is saved.
     */
    @Query("SELECT * FROM key_value WHERE `key` = :key")
    public abstract LiveData<KeyValueEntity> getKeyValue(String key);
}
