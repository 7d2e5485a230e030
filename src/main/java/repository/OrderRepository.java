/*
 * Reads customers and saved orders from the app's single database, which the constructor takes
 * from DalveNoApplication. Customer lookups go through CustomerDao and order counts through
 * SavedOrderDao, each fetched from that database on every call. The Context's Application must be
 * a DalveNoApplication, or the cast in the constructor throws.
 */
package repository;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CustomerDTO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dao.CustomerDao;
import dao.SavedOrderDao;
import entity.Customer;
import entity.Retailer;

/**
 * The customers and orders that the tour-plan and customer view models look up in the local
 * database.
 */
public class OrderRepository {
    private static final Gson GSON = new Gson();
    private final AppDatabase database;

    public OrderRepository(Context context) {
        database = ((DalveNoApplication) context.getApplicationContext()).getDatabase();
    }

    /** The ids of the customers in the given markets. */
    public Set<Long> getMarketCustomerIds(List<Long> marketIds) {
        // Copied into a HashSet, so duplicate ids from the DAO collapse into one and their order
        // is not kept.
        return new HashSet<>(CustomerDao.getInstance(database).getIdsInMarkets(marketIds));
    }

    /** The customers with the given ids, each taken over into a CustomerDTO by its field names. */
    public List<CustomerDTO> getCustomersByIds(List<Long> ids) {
        List<CustomerDTO> customers = new ArrayList<>();
        for (Customer customer : CustomerDao.getInstance(database).getByIds(ids)) {
            // Converts through a Gson tree. CustomerDTO fields whose names match a Customer field
            // are filled, other JSON fields are ignored, and unmatched DTO fields keep their
            // defaults.
            customers.add(GSON.fromJson(GSON.toJsonTree(customer), CustomerDTO.class));
        }
        return customers;
    }

    /** The retailer's saved orders of that date and kind (discountable, no-discount). */
    public int countOrders(Retailer customer, String orderDate, boolean discountable, boolean noDiscount) {
        return SavedOrderDao.getInstance(database).count(customer.getId(), orderDate, discountable, noDiscount);
    }

    /** Those of the retailer's saved orders of that date and kind that carry a discount. */
    public int countDiscountedOrders(Retailer customer, String orderDate, boolean discountable, boolean noDiscount) {
        return SavedOrderDao.getInstance(database).countDiscounted(customer.getId(), orderDate, discountable, noDiscount);
    }
}
