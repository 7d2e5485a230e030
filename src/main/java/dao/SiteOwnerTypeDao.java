/*
 * Room DAO for site owner types; SyncDao's saveAll stores them by id.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.SiteOwnerType;

@Dao
public abstract class SiteOwnerTypeDao extends SyncDao<SiteOwnerType> {
    public static SiteOwnerTypeDao getInstance(AppDatabase database) {
        return database.getSiteOwnerTypeDao();
    }
}
