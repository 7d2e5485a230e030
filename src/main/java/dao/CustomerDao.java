package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Customer;

@Dao
public abstract class CustomerDao extends SyncDao<Customer> {
    public static CustomerDao getInstance(AppDatabase database) {
        return database.getCustomerDao();
    }

    @Query("DELETE FROM customer")
    public abstract void deleteAll();

    @Query("SELECT * FROM customer ORDER BY customerName")
    public abstract LiveData<List<Customer>> getAll();
}
