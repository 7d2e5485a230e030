package app.session;

/**
 * Lets a permission request's caller go on once every permission is granted, or stop when the
 * user cancels.
 */
public interface PickerCallback {
    void onGranted();
    void onCancel();
}
