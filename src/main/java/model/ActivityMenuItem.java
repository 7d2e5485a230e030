package model;

import android.os.Bundle;

/**
 * A menu entry that opens an activity; it may be marked as a field-force (subordinates') entry
 * or as a pending-work entry.
 */
public class ActivityMenuItem extends MenuItem2 {
    private boolean fieldForce;
    private boolean pending;

    public ActivityMenuItem(String title, int icon, Class<?> activityClass) {
        super(title, icon, activityClass);
    }

    public ActivityMenuItem(String title, int icon, Class<?> activityClass, Bundle bundle) {
        super(title, icon, activityClass, bundle);
    }

    public void setFieldForce(boolean fieldForce) {
        this.fieldForce = fieldForce;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
