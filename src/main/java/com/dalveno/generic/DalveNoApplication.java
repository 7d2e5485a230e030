package com.dalveno.generic;

import android.app.Application;
import android.content.Context;

/**
 * The application class named in the manifest; gives static access to itself and its context.
 */
public class DalveNoApplication extends Application {
    private static DalveNoApplication instance;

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
}
