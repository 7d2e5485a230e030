/*
 * Room DAO for project demand document types; SyncDao's saveAll stores them by id.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.ProjectDemandDocumentType;

@Dao
public abstract class ProjectDemandDocumentTypeDao extends SyncDao<ProjectDemandDocumentType> {
    public static ProjectDemandDocumentTypeDao getInstance(AppDatabase database) {
        return database.getProjectDemandDocumentTypeDao();
    }
}
