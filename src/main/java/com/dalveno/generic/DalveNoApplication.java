/*
 * Sets the static instance in onCreate and registers callbacks that count started activities,
 * writing the foreground flag to AppPrefs. getInstance returns null before onCreate has run.
 * getDatabase builds the Room database lazily.
 */
package com.dalveno.generic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.room.Room;

import com.dalveno.generic.database.AppDatabase;

import app.session.AppPrefs;

/**
 * The application class named in the manifest; gives static access to itself and its context, and
 * keeps the foreground flag true while one of the app's screens is started.
 */
public class DalveNoApplication extends Application {
    private static DalveNoApplication instance;
    private AppDatabase database;
    /**
     * Counts activities between start and stop. On a screen change the new activity starts before
     * the old one stops, so the count goes 1, 2, 1 and the flag never drops to false in between.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                AppPrefs.setAppInForeground(DalveNoApplication.this, true);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only the stop that brings the count to 0 clears the flag.
                if (--startedActivities == 0) AppPrefs.setAppInForeground(DalveNoApplication.this, false);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static DalveNoApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Dereferences instance, so it throws NullPointerException if called before onCreate.
        return instance.getApplicationContext();
    }

    /** The app's Room database, opened on first use; its DAOs are called on the main thread. */
    public synchronized AppDatabase getDatabase() {
        // synchronized on the application, so two threads calling at once still build one
        // database.
        if (database == null) {
            // Without allowMainThreadQueries, Room throws IllegalStateException when a query runs
            // on the main thread.
            database = Room.databaseBuilder(this, AppDatabase.class, "redmin.db").allowMainThreadQueries().build();
        }
        return database;
    }
}
