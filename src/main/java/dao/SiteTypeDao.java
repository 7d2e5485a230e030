/*
 * Room DAO for site types; SyncDao's saveAll stores them by id.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.SiteType;

@Dao
public abstract class SiteTypeDao extends SyncDao<SiteType> {
    public static SiteTypeDao getInstance(AppDatabase database) {
        return database.getSiteTypeDao();
    }
}
