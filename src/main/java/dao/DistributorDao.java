/*
 * Room DAO for distributors; rows arrive through SyncDao's saveAll, keyed by id.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.Distributor;

@Dao
public abstract class DistributorDao extends SyncDao<Distributor> {
    public static DistributorDao getInstance(AppDatabase database) {
        return database.getDistributorDao();
    }
}
