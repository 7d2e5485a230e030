/*
 * Room DAO for routes, filled by SyncDao's saveAll.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import entity.Route;

@Dao
public abstract class RouteDao extends SyncDao<Route> {
    public static RouteDao getInstance(AppDatabase database) {
        return database.getRouteDao();
    }

    /**
     * Empties route; later saveAll calls refill it.
     */
    @Query("DELETE FROM route")
    public abstract void deleteAll();
}
