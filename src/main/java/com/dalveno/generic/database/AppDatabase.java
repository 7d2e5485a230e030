package com.dalveno.generic.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import dao.KeyValueDao;
import entity.EventLogEntity;
import entity.KeyValueEntity;
import repository.EventLogger;

/**
 * The app's local Room database.
 */
@Database(entities = {KeyValueEntity.class, EventLogEntity.class}, version = 1, exportSchema = false)
@TypeConverters(CalendarConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    public abstract KeyValueDao getKeyValueDao();

    public abstract EventLogger getEventLogger();
}
