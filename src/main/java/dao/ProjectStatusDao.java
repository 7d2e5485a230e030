/*
 * Room DAO for project statuses; SyncDao's saveAll stores them by id.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.ProjectStatus;

@Dao
public abstract class ProjectStatusDao extends SyncDao<ProjectStatus> {
    public static ProjectStatusDao getInstance(AppDatabase database) {
        return database.getProjectStatusDao();
    }
}
