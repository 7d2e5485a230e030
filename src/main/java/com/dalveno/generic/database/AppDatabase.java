package com.dalveno.generic.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import dao.KeyValueDao;
import data.TourPlanDetailDao;
import data.TourPlanRepository;
import entity.KeyValueEntity;
import entity.TourPlanDetail;

/**
 * The app's local Room database.
 */
@Database(entities = {KeyValueEntity.class, TourPlanDetail.class}, version = 1, exportSchema = false)
@TypeConverters(CalendarConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    public abstract KeyValueDao getKeyValueDao();

    public abstract TourPlanDetailDao getTourPlanDetailDao();

    public abstract TourPlanRepository getTourPlanRepository();
}
