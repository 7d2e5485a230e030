/*
 * Room DAO for the visit_status table, built on SyncDao; getInstance asks the given AppDatabase
 * for it.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.VisitStatus;

@Dao
public abstract class VisitStatusDao extends SyncDao<VisitStatus> {
    public static VisitStatusDao getInstance(AppDatabase database) {
        return database.getVisitStatusDao();
    }
}
