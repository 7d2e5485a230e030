/*
 * Reads order_item rows as LiveData, ordered by id. The rows come either all at once or filtered
 * by any mix of product, contract, customer, retailer and the two order flags.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.OrderItem;

/**
 * The priced order lines; a null filter argument matches every row.
 */
@Dao
public abstract class OrderItemDao {
    public static OrderItemDao getInstance(AppDatabase database) {
        return database.getOrderItemDao();
    }

    @Query("SELECT * FROM order_item ORDER BY id")
    public abstract LiveData<List<OrderItem>> getAll();

    /**
     * A null argument makes its condition true, so only non-null arguments filter. For example,
     * getItems(5L, null, null, 9L, true, null) returns rows with productId 5, retailerId 9 and
     * primaryOrder true, and all nulls returns the same rows as getAll.
     */
    @Query("SELECT * FROM order_item WHERE (:productId IS NULL OR productId = :productId)"
            + " AND (:contractId IS NULL OR contractId = :contractId)"
            + " AND (:customerId IS NULL OR customerId = :customerId)"
            + " AND (:retailerId IS NULL OR retailerId = :retailerId)"
            + " AND (:primaryOrder IS NULL OR primaryOrder = :primaryOrder)"
            + " AND (:estimatedCustomer IS NULL OR estimatedCustomer = :estimatedCustomer) ORDER BY id")
    public abstract LiveData<List<OrderItem>> getItems(Long productId, Long contractId, Long customerId,
                                                       Long retailerId, Boolean primaryOrder,
                                                       Boolean estimatedCustomer);
}
