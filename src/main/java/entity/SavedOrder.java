package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An order kept on the device until it is sent.
 */
@Entity(tableName = "saved_order")
public class SavedOrder {
    @PrimaryKey(autoGenerate = true)
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
