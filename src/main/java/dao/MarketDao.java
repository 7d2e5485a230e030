/*
 * Room DAO for markets; SyncDao's saveAll fills it.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import entity.Market;

@Dao
public abstract class MarketDao extends SyncDao<Market> {
    public static MarketDao getInstance(AppDatabase database) {
        return database.getMarketDao();
    }

    /**
     * Empties the market table; later saveAll calls refill it.
     */
    @Query("DELETE FROM market")
    public abstract void deleteAll();
}
