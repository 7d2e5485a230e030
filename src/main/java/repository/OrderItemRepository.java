/*
 * Wraps OrderItemDao so view models can read order lines without reaching the DAO. getInstance
 * builds a new wrapper on every call, around the DAO taken from the given database. Both read
 * methods return the DAO's LiveData unchanged.
 */
package repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import dao.OrderItemDao;
import entity.OrderItem;

/**
 * The order view models' repository of priced order lines, read from the order-item table.
 */
public class OrderItemRepository {
    private final OrderItemDao orderItemDao;

    private OrderItemRepository(OrderItemDao orderItemDao) {
        this.orderItemDao = orderItemDao;
    }

    public static OrderItemRepository getInstance(AppDatabase database) {
        return new OrderItemRepository(OrderItemDao.getInstance(database));
    }

    /**
     * All six filters, including primaryOrder and estimatedCustomer, go unchanged to getItems. How
     * null filters are treated is decided by that query.
     */
    public LiveData<List<OrderItem>> getPrimaryOrderItems(Long productId, Long contractId, Long customerId,
                                                          Long retailerId, Boolean primaryOrder,
                                                          Boolean estimatedCustomer) {
        return orderItemDao.getItems(productId, contractId, customerId, retailerId, primaryOrder, estimatedCustomer);
    }

    /**
     * The caller supplies primaryOrder here too; this method fixes none of the filters itself.
     */
    public LiveData<List<OrderItem>> getSecondaryOrderItems(Long productId, Long contractId, Long customerId,
                                                      Long retailerId, Boolean primaryOrder,
                                                      Boolean estimatedCustomer) {
        return orderItemDao.getItems(productId, contractId, customerId, retailerId, primaryOrder, estimatedCustomer);
    }
}
