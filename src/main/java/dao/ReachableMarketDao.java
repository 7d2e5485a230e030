/*
 * Room DAO for reachable markets; SyncDao's saveAll stores them by id.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.ReachableMarket;

@Dao
public abstract class ReachableMarketDao extends SyncDao<ReachableMarket> {
    public static ReachableMarketDao getInstance(AppDatabase database) {
        return database.getReachableMarketDao();
    }
}
