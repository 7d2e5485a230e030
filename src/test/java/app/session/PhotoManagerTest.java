/*
 * Robolectric tests for PhotoManager's gallery-pick and camera-capture flows. They check that a
 * picked photo is scaled to 800 pixels wide, that a captured one is turned by its EXIF
 * orientation, and that each result reaches the listener both as a Bitmap and as Base64 JPEG text.
 * GalleryProvider answers every image query with one file path set by the test, and writeJpeg
 * produces real JPEG files with a chosen size and orientation. Results land in the loaded, encoded
 * and encodedPath fields, which the tests read right after each call without waiting.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoManagerTest {
    /** Stands in for the gallery's provider: every image it is asked about lies at {@link #path}. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider; set before setupContentProvider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The caller's projection is used as-is, with one row holding only path, so this
            // assumes a single requested column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private AppCompatActivity activity;
    private Bitmap loaded;
    private String encoded;
    private String encodedPath;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private PhotoManager photoManager() {
        return new PhotoManager(activity, new ImageResultListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                loaded = bitmap;
            }

            @Override
            public void onImageEncoded(String encodedImage, String format, String fileName) {
                encoded = encodedImage;
                encodedPath = fileName;
            }
        });
    }

    /**
     * Writes a solid red JPEG at quality 90, then writes the EXIF orientation into the saved file,
     * since compress itself writes no EXIF tag.
     */
    private static void writeJpeg(File file, int width, int height, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
        exif.saveAttributes();
    }

    @Test
    public void aPickedImageComesBackScaledTo800WideAndEncoded() throws Exception {
        File image = new File(activity.getFilesDir(), "picked.jpg");
        // 1600 by 1200 is scaled by 800 / 1600 = 0.5, giving 800 by 600 below.
        writeJpeg(image, 1600, 1200, ExifInterface.ORIENTATION_NORMAL);
        GalleryProvider.path = image.getAbsolutePath();
        Robolectric.setupContentProvider(GalleryProvider.class, "test.gallery");
        PhotoManager photos = photoManager();
        photos.pickImageFromGallery();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery pick uses request code 902.
        assertEquals(902, pick.requestCode);

        // The pick result is passed straight to onImagePicked; the provider maps this URI to the
        // file written above.
        photos.onImagePicked(new Intent().setData(Uri.parse("content://test.gallery/images/1")));
        assertEquals(800, loaded.getWidth());
        assertEquals(600, loaded.getHeight());
        // The encoded text decodes back to a JPEG that is also 800 wide, so the scaled image is
        // the one that gets encoded.
        byte[] jpeg = Base64.decode(encoded, Base64.DEFAULT);
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(800, decoded.getWidth());
        assertEquals(image.getAbsolutePath(), encodedPath);
        // The picked file's path is both reported to the listener and stored in AppPrefs.
        assertEquals(image.getAbsolutePath(), AppPrefs.getImagePath(activity));
    }

    @Test
    public void aCapturedImageIsReadBackAndTurnedByItsExifOrientation() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Capture";
        // Registers a fake camera, so the capture intent has an activity to resolve to.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        PhotoManager photos = photoManager();
        photos.takePicture();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // The camera capture uses request code 901.
        assertEquals(901, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo's output URI goes through the app's own provider authority, not a plain file
        // URI.
        assertEquals("com.dalveno.redmin.provider", output.getAuthority());

        // Plays the camera: writes a rotated photo at the path that takePicture stored in
        // AppPrefs, then loads it.
        writeJpeg(new File(AppPrefs.getImagePath(activity)), 1600, 1200, ExifInterface.ORIENTATION_ROTATE_90);
        photos.loadSavedImage();
        assertEquals(600, loaded.getWidth());
        // The same 1600 by 1200 source ends up 600 wide and 800 tall, which is the 800 by 600 size
        // turned a quarter for ROTATE_90.
        assertEquals(800, loaded.getHeight());
        assertNotNull(encoded);
    }
}
