/*
 * Room DAO for attendance roles; SyncDao's saveAll stores the downloaded roles, keyed by id.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.AttendanceRole;

@Dao
public abstract class AttendanceDao extends SyncDao<AttendanceRole> {
    public static AttendanceDao getInstance(AppDatabase database) {
        return database.getAttendanceDao();
    }
}
