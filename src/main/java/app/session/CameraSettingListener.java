/*
 * Callback that reports whether QR codes should be read from an image.
 */
package app.session;

public interface CameraSettingListener {
    void onSettingChanged(boolean readQrCodeFromImage);
}
