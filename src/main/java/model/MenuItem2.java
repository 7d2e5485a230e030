package model;

import android.os.Bundle;
import android.os.Parcel;

import com.dalveno.generic.DalveNoApplication;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One entry of a menu: a title (text or a string resource), an icon, and what a tap opens,
 * either an activity with its bundle as extras or a navigation destination id.
 */
public class MenuItem2 implements Serializable {
    private String title;
    private int titleRes;
    private final int icon;
    private int destinationId;
    private Class<?> activityClass;
    private transient Bundle bundle;
    private boolean enabled;
    private boolean report;

    public MenuItem2(int titleRes, int icon, int destinationId) {
        this(titleRes, icon, false, destinationId, null);
    }

    public MenuItem2(int titleRes, int icon, int destinationId, Bundle bundle) {
        this(titleRes, icon, false, destinationId, bundle);
    }

    public MenuItem2(int titleRes, int icon, boolean enabled, int destinationId) {
        this(titleRes, icon, enabled, destinationId, null);
    }

    public MenuItem2(int titleRes, int icon, boolean enabled, int destinationId, Bundle bundle) {
        this.titleRes = titleRes;
        this.icon = icon;
        this.enabled = enabled;
        this.destinationId = destinationId;
        this.bundle = bundle;
    }

    public MenuItem2(String title, int icon, Class<?> activityClass) {
        this(title, icon, activityClass, null, false);
    }

    public MenuItem2(String title, int icon, Class<?> activityClass, Bundle bundle) {
        this(title, icon, activityClass, bundle, false);
    }

    public MenuItem2(String title, int icon, Class<?> activityClass, Bundle bundle, boolean enabled) {
        this.title = title;
        this.icon = icon;
        this.activityClass = activityClass;
        this.bundle = bundle;
        this.enabled = enabled;
    }

    /** The text, or the string resource's text when the item was made from one. */
    public String getTitle() {
        if (title == null && titleRes != 0) return DalveNoApplication.getContext().getString(titleRes);
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    // A Bundle is not Serializable: it travels as its parcelled bytes.
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        out.writeObject(parcel.marshall());
        parcel.recycle();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] bytes = (byte[]) in.readObject();
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        bundle = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
    }
}
