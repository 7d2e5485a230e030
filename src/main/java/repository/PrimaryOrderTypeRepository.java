/*
 * Room DAO for payment_method rows, taken from AppDatabase. Saving is inherited from SyncDao.
 * getAll gives LiveData of every row in id order, and Room refreshes it whenever the table
 * changes.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import dao.SyncDao;
import entity.PaymentMethod;

/**
 * The primary order types, kept as the payment methods of primary orders; saveAll (SyncDao)
 * stores the downloaded list.
 */
@Dao
public abstract class PrimaryOrderTypeRepository extends SyncDao<PaymentMethod> {
    public static PrimaryOrderTypeRepository getInstance(AppDatabase database) {
        return database.getPrimaryOrderTypeRepository();
    }

    @Query("SELECT * FROM payment_method ORDER BY id")
    public abstract LiveData<List<PaymentMethod>> getAll();
}
