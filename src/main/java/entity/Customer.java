package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A customer (retailer) the user can visit and order for. */
@Entity(tableName = "customer")
public class Customer {
    @PrimaryKey
    private long id;
    private String customerName;
    private String customerCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }
}
