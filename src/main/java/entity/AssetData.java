/*
 * A Room row in asset_data holding one typed text value under a customer order asset id, with its
 * own generated key.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A piece of data (an image, a serial) of a customer asset record, by asset type.
 */
@Entity(tableName = "asset_data")
public class AssetData {
    /**
     * Boxed Long, so a new row can leave it null and Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * No foreign key is declared, so nothing checks that this id names an existing row.
     */
    private Long customerOrderAssetId;
    /**
     * Plain text; nothing in the entity limits it to AssetType values.
     */
    private String type;
    private String value;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustomerOrderAssetId() {
        return customerOrderAssetId;
    }

    public void setCustomerOrderAssetId(Long customerOrderAssetId) {
        this.customerOrderAssetId = customerOrderAssetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
