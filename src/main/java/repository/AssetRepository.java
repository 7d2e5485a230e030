/*
 * Room DAO over asset_data, obtained from AppDatabase through getInstance. getAssets observes the
 * row matching both type and customerOrderAssetId. ORDER BY id LIMIT 1 makes the smallest id win
 * when several rows match.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import entity.AssetData;

/**
 * The asset data table.
 */
@Dao
public abstract class AssetRepository {
    public static AssetRepository getInstance(AppDatabase database) {
        return database.getAssetRepository();
    }

    /** The data of one type (AssetType's value) of an asset record, or null when there is none. */
    @Query("SELECT * FROM asset_data WHERE type = :type AND customerOrderAssetId = :customerOrderAssetId ORDER BY id LIMIT 1")
    public abstract LiveData<AssetData> getAssets(String type, Long customerOrderAssetId);
}
