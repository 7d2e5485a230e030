/*
 * Callback receiving a decoded bitmap and its Base64 encoding.
 */
package app.session;

import android.graphics.Bitmap;

public interface ImageResultListener {
    void onImageLoaded(Bitmap bitmap);

    void onImageEncoded(String encodedImage, String format, String imagePath);
}
