/*
 * Room DAO for customer types; the rows come from SyncDao's saveAll.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.CustomerType;

@Dao
public abstract class CustomerTypeDao extends SyncDao<CustomerType> {
    public static CustomerTypeDao getInstance(AppDatabase database) {
        return database.getCustomerTypeDao();
    }
}
