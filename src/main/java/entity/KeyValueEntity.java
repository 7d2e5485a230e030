/*
 * A Room row in key_value: a text value under a string primary key, with the time it was written.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Calendar;

/**
 * A row of the app's key-value table: a text value under a unique key, with the time it was
 * written.
 */
@Entity(tableName = "key_value")
public class KeyValueEntity {
    /**
     * Starts as an empty string, so the non-null key holds even before setKey is called.
     */
    @PrimaryKey
    @NonNull
    private String key = "";
    /**
     * Nullable, so a key can be stored with no value.
     */
    private String value;
    /**
     * Never filled in automatically; the writer sets it.
     */
    private Calendar updateTime;

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Calendar getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Calendar updateTime) {
        this.updateTime = updateTime;
    }
}
