/*
 * Keeps string values by key in key_value. save stamps each write with the time, and the REPLACE
 * insert overwrites the earlier row for that key. Observers of getByKey or getByKeys then receive
 * the new row. Dashboard cards and tour-plan data share this table under their own keys.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.Calendar;
import java.util.List;

import entity.KeyValueEntity;

/**
 * The key-value table: one value per key, a new value replacing the old one.
 */
@Dao
public abstract class KeyValueDao {
    public static KeyValueDao getInstance(AppDatabase database) {
        return database.getKeyValueDao();
    }

    /**
     * On a conflict Room replaces the existing row instead of failing; this is what lets save
     * overwrite a key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(KeyValueEntity entity);

    /** Stores the value under the key, stamped with the current time. */
    public void save(String key, String value) {
        KeyValueEntity entity = new KeyValueEntity();
        entity.setKey(key);
        entity.setValue(value);
        // The current moment in the default time zone. It is refreshed on every save, even when
        // the value has not changed.
        entity.setUpdateTime(Calendar.getInstance());
        insert(entity);
    }

    /**
     * The key column is backquoted because KEY is an SQL keyword. An absent key deletes nothing.
     */
    @Query("DELETE FROM key_value WHERE `key` = :key")
    public abstract void delete(String key);

    /**
     * Removes every key at once, including the dashboard-card and tour-plan entries that other
     * classes keep here.
     */
    @Query("DELETE FROM key_value")
    public abstract void deleteAll();

    /** The row under the key, observed: a new value under it is pushed to the observers. */
    @Query("SELECT * FROM key_value WHERE `key` = :key")
    public abstract LiveData<KeyValueEntity> getByKey(String key);

    /** The rows under any of the keys, observed. */
    @Query("SELECT * FROM key_value WHERE `key` IN (:keys)")
    public abstract LiveData<List<KeyValueEntity>> getByKeys(List<String> keys);
}
