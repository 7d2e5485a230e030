package data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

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
}
