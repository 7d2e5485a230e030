/*
 * Room DAO for stock_availability rows, taken from AppDatabase by getInstance. Writes come from
 * the inherited SyncDao methods. getAll observes every row sorted by id, and Room emits the list
 * again whenever that table changes.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import dao.SyncDao;
import entity.StockAvailability;

/**
 * The distribution centres, kept as where stock is available; saveAll (SyncDao) stores the
 * downloaded list.
 */
@Dao
public abstract class DistributionCenterRepository extends SyncDao<StockAvailability> {
    public static DistributionCenterRepository getInstance(AppDatabase database) {
        return database.getDistributionCenterRepository();
    }

    @Query("SELECT * FROM stock_availability ORDER BY id")
    public abstract LiveData<List<StockAvailability>> getAll();
}
