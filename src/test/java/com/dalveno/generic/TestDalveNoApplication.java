/*
 * Application subclass for tests. After the normal start-up it makes Retrofit take its device path
 * and clears the view-model factory's cached Application.
 */
package com.dalveno.generic;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

import retrofit2.Retrofit;

/**
 * The app under Robolectric (robolectric.properties names it). On a device Retrofit delivers
 * answers on the main thread, a choice it makes from the VM's name once per class loader; this
 * lets it make the device's choice before any test or screen builds a service.
 */
public class TestDalveNoApplication extends DalveNoApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        String vm = System.getProperty("java.vm.name");
        // The property is changed only around the builder's construction and is restored in
        // finally. Later code reading it sees the real VM name even if construction throws.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // The view-model factory keeps the first Application in a static, as on a device, where
        // there is only one; Robolectric starts a new one for each test in the same class loader.
        try {
            Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails start-up at once, instead of letting view models bind to an
            // earlier test's Application.
            throw new IllegalStateException(e);
        }
    }
}
