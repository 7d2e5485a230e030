/*
 * Room DAO over the engagement table, reached through AppDatabase. getAll gives LiveData of every
 * row in id order. There is no write method here.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Engagement;

/**
 * The engagement table.
 */
@Dao
public abstract class EngagementRepository {
    public static EngagementRepository getInstance(AppDatabase database) {
        return database.getEngagementRepository();
    }

    @Query("SELECT * FROM engagement ORDER BY id")
    public abstract LiveData<List<Engagement>> getAll();
}
