package com.dalveno.generic;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.dalveno.generic.database.AppDatabase;

/**
 * The application class named in the manifest; gives static access to itself and its context.
 */
public class DalveNoApplication extends Application {
    private static DalveNoApplication instance;
    private AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static DalveNoApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /** The app's Room database, opened on first use; its DAOs are called on the main thread. */
    public synchronized AppDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(this, AppDatabase.class, "redmin.db").allowMainThreadQueries().build();
        }
        return database;
    }
}
