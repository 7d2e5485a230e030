/*
 * Room DAO for the visit_type table, built on SyncDao, with one observable query; getInstance asks
 * the given AppDatabase for it.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.VisitType;

@Dao
public abstract class VisitTypeDao extends SyncDao<VisitType> {
    public static VisitTypeDao getInstance(AppDatabase database) {
        return database.getVisitTypeDao();
    }

    /**
     * Room runs this query again and emits a fresh list whenever visit_type changes.
     */
    @Query("SELECT * FROM visit_type ORDER BY name")
    public abstract LiveData<List<VisitType>> getAll();
}
