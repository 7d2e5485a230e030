package com.dalveno.generic;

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
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
