/*
 * Room DAO for sites, filled by SyncDao's saveAll.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import entity.Site;

@Dao
public abstract class SiteDao extends SyncDao<Site> {
    public static SiteDao getInstance(AppDatabase database) {
        return database.getSiteDao();
    }

    /**
     * Empties site; later saveAll calls refill it.
     */
    @Query("DELETE FROM site")
    public abstract void deleteAll();
}
