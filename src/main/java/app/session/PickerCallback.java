package app.session;

/**
 * Lets a picker's caller react when picking fails or is cancelled.
 */
public interface PickerCallback {
    void onError();
    void onCancel();
}
