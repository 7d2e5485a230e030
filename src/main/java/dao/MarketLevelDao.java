/*
 * Room DAO for market levels; SyncDao's saveAll fills it.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import entity.MarketLevel;

@Dao
public abstract class MarketLevelDao extends SyncDao<MarketLevel> {
    public static MarketLevelDao getInstance(AppDatabase database) {
        return database.getMarketLevelDao();
    }

    /**
     * Empties market_level; later saveAll calls refill it.
     */
    @Query("DELETE FROM market_level")
    public abstract void deleteAll();
}
