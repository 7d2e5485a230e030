/*
 * Room DAO over the tax table, reached through AppDatabase. getAll gives LiveData of every row in
 * id order. It is read-only here.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Tax;

/**
 * The tax table.
 */
@Dao
public abstract class TaxRepository {
    public static TaxRepository getInstance(AppDatabase database) {
        return database.getTaxRepository();
    }

    @Query("SELECT * FROM tax ORDER BY id")
    public abstract LiveData<List<Tax>> getAll();
}
