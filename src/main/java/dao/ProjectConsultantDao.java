/*
 * Room DAO for project consultants; SyncDao's saveAll stores the download by id.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.ProjectConsultant;

@Dao
public abstract class ProjectConsultantDao extends SyncDao<ProjectConsultant> {
    public static ProjectConsultantDao getInstance(AppDatabase database) {
        return database.getProjectConsultantDao();
    }
}
