/*
 * A Room row in customer_order_asset holding only a generated id and the visit type text it
 * belongs to; asset data rows point to its id.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An asset record of the visited customer, tagged with the code of the visit type it serves.
 */
@Entity(tableName = "customer_order_asset")
public class CustomerOrderAsset {
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * Free text; nothing here ties it to VisitTypeCode values.
     */
    private String visitType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }
}
