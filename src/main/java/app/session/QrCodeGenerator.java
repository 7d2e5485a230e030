/*
 * Renders text as a QR code bitmap of black and white pixels.
 */
package app.session;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeGenerator {

    public static Bitmap encodeQrCode(String data, int width, int height) throws WriterException {
        QRCodeWriter writer = new QRCodeWriter();
        // QRCodeWriter scales the code into the requested size with a quiet-zone margin. It may
        // return a larger matrix when the code needs more modules than fit.
        BitMatrix bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, width, height);

        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();
        int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row, so index y*w + x maps to column x of row y.
                pixels[offset + x] =bitMatrix.get(x, y)? Color.BLACK:Color.WHITE;
            }
        }

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
        return bmp;
    }
}
