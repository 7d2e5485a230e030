/*
 * A Room product row: the id and name from NamedEntity plus a product code.
 */
package entity;

import androidx.room.Entity;

/** A product the user can order. */
@Entity(tableName = "product")
public class Product extends NamedEntity {
    /**
     * An extra product_table column next to the inherited id and name.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
