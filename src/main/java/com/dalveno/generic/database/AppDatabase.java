package com.dalveno.generic.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import dao.EventLogger;
import dao.KeyValueDao;
import dao.OrderItemDao;
import dao.SavedOrderItemDao;
import data.TourPlanDetailDao;
import data.TourPlanRepository;
import entity.KeyValueEntity;
import entity.OrderItem;
import entity.SavedOrder;
import entity.SavedOrderItem;
import entity.TourPlanDetail;

/**
 * The app's local Room database.
 */
@Database(entities = {KeyValueEntity.class, OrderItem.class, SavedOrder.class, SavedOrderItem.class, TourPlanDetail.class}, version = 1, exportSchema = false)
@TypeConverters(CalendarConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    public abstract KeyValueDao getKeyValueDao();

    public abstract OrderItemDao getOrderItemDao();

    public abstract EventLogger getSavedOrderDao();

    public abstract SavedOrderItemDao getSavedOrderItemDao();

    public abstract TourPlanDetailDao getTourPlanDetailDao();

    public abstract TourPlanRepository getTourPlanRepository();
}
