/*
 * A Room row in saved_order_item tying one line, by generated id, to its SavedOrder through
 * savedOrderId.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A line of a saved order, kept on the device with its order until it is sent.
 */
@Entity(tableName = "saved_order_item")
public class SavedOrderItem {
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * No foreign key is declared, so deleting the order does not remove its lines here.
     */
    private Long savedOrderId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSavedOrderId() {
        return savedOrderId;
    }

    public void setSavedOrderId(Long savedOrderId) {
        this.savedOrderId = savedOrderId;
    }
}
