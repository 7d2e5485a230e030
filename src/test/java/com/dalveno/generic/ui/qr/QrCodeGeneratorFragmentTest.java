/*
 * Hosts the QR generator fragment in a bare AppCompatActivity, drives it through its two code
 * fields and its generate button, then reads back what the image views show. NATIVE graphics mode
 * gives real bitmap pixels. That lets the test compare the fragment's images pixel for pixel with
 * QrCodeGenerator.encodeQrCode output for the same text and sizes. generate idles the main looper
 * after the click, so posted work has run before anything is asserted. The download test stops at
 * the permission answer and checks the denial toast.
 */
package com.dalveno.generic.ui.qr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.redmin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.session.QrCodeGenerator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeGeneratorFragmentTest {
    private AppCompatActivity activity;
    private View root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new QrCodeGeneratorFragment()).commitNow();
        // The content root is kept so that later lookups find views inside the added fragment.
        root = activity.findViewById(android.R.id.content);
    }

    private void generate(String first, String second) {
        ((EditText) root.findViewById(R.id.et_first_code)).setText(first);
        ((EditText) root.findViewById(R.id.et_second_code)).setText(second);
        root.findViewById(R.id.btn_generate).performClick();
        // Idling runs whatever the click posted, such as showing the dialog or setting the images.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(View root, int id) {
        // The cast assumes that a view holding any drawable holds a BitmapDrawable; a view with no
        // drawable yields null.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /**
     * Flattens the bitmap row by row with a stride equal to its width. A bitmap 300 wide and 400
     * high gives 120000 entries, and two bitmaps compare equal only if every pixel matches.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void anEmptyCodeIsRefusedWithItsMessage() {
        // The second code is empty, which must trigger the validation dialog.
        generate("ABC-1", "");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.qr_validation_empty_string),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // When validation fails, no image is set and the download button stays hidden.
        assertNull(shown(root, R.id.iv_first_qr));
        assertEquals(View.GONE, root.findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void bothCodesAreShownAsTheirQrImages() throws Exception {
        generate("ABC-1", "XYZ-2");
        Bitmap first = shown(root, R.id.iv_first_qr);
        Bitmap second = shown(root, R.id.iv_second_qr);
        // The expected images are built with the same text and the same 300 and 400 sizes the
        // fragment must use, or the pixel arrays differ.
        assertArrayEquals(pixels(QrCodeGenerator.encodeQrCode("ABC-1", 300, 400)), pixels(first));
        assertArrayEquals(pixels(QrCodeGenerator.encodeQrCode("XYZ-2", 300, 400)), pixels(second));
        // Guards against both views showing the same image.
        assertFalse(Arrays.equals(pixels(first), pixels(second)));
        assertEquals(300, first.getWidth());
        // The download button appears after a successful generate.
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_download).getVisibility());
    }

    /** The answer reaches the fragment (PdfDocument, which writes the file once granted, has no Robolectric stand-in). */
    @Test
    public void downloadAsksForStorageAndADenialIsToldWithoutAFile() {
        generate("ABC-1", "XYZ-2");
        root.findViewById(R.id.btn_download).performClick();
        // The click must request both storage permissions, in this order.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // Both entries are denied, lined up with the two requested permissions, and the request
        // code is passed back unchanged.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // A denial ends in a toast with this literal text.
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
    }
}
