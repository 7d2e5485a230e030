package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.Calendar;

import entity.KeyValueEntity;

/**
 * The key-value table: one value per key, a new value replacing the old one.
 */
@Dao
public abstract class KeyValueDao {
    public static KeyValueDao getInstance(AppDatabase database) {
        return database.getKeyValueDao();
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(KeyValueEntity entity);

    /** Stores the value under the key, stamped with the current time. */
    public void save(String key, String value) {
        KeyValueEntity entity = new KeyValueEntity();
        entity.setKey(key);
        entity.setValue(value);
        entity.setUpdateTime(Calendar.getInstance());
        insert(entity);
    }

    @Query("DELETE FROM key_value WHERE `key` = :key")
    public abstract void delete(String key);

    @Query("DELETE FROM key_value")
    public abstract void deleteAll();
}
