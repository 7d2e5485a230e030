/*
 * Room DAO for tour-plan detail rows, read as a list observed in id order and rewritten as a whole
 * by replaceAll.
 */
package data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.TourPlanDetail;

/**
 * The tour-plan detail table.
 */
@Dao
public abstract class TourPlanDetailDao {
    public static TourPlanDetailDao getInstance(AppDatabase database) {
        return database.getTourPlanDetailDao();
    }

    @Query("SELECT * FROM tour_plan_detail ORDER BY id")
    public abstract LiveData<List<TourPlanDetail>> getAll();

    @Query("DELETE FROM tour_plan_detail")
    public abstract void deleteAll();

    /**
     * A plain insert, so a duplicate key aborts it, and inside replaceAll that rolls back the
     * delete too.
     */
    @Insert
    public abstract void insertAll(List<TourPlanDetail> details);

    /** Keeps only the given rows: those of the plan downloaded last. */
    @Transaction
    public void replaceAll(List<TourPlanDetail> details) {
        // Both steps run in one transaction, so a failed insert leaves the old rows in place.
        deleteAll();
        insertAll(details);
    }
}
