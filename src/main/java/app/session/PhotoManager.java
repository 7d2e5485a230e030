/*
 * Gets a photo either from a camera app or from the gallery, then turns it into a small, upright
 * JPEG for a listener. Capture writes to a temp file whose path is stored in AppPrefs before the
 * camera starts, and loadSavedImage reads it back later. Gallery picks (request 902) go through
 * onImagePicked, which stores the chosen path the same way. Both paths decode at a quarter of full
 * size, scale to 800 px wide and apply the EXIF rotation. They then compress to JPEG quality 90,
 * keep the result in selectedBitmap and pass it to the listener as a bitmap and as Base64.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import androidx.exifinterface.media.ExifInterface;
import repository.EventLogger;
import logging.AppLogger;
import util.DateUtils;

public class PhotoManager {
    private static String logTag = "PhotoManager";

    /**
     * Read when the capture intent is built, so a change affects only the next capture. Neither
     * extra it sets is a MediaStore constant, so a camera app may ignore them.
     */
    private boolean useFrontCamera;
    private Context context;
    private Fragment fragment;
    private ImageResultListener listener;
    /**
     * Replaced on each load. Stays null, or becomes null, when decoding fails.
     */
    private Bitmap selectedBitmap;
    private AppDatabase database;
    private EventLogger logger;


    /**
     * The application context must be a DalveNoApplication, or the cast throws ClassCastException.
     * Results then go through the context, which must be an Activity.
     */
    public PhotoManager(Context context, ImageResultListener listener) {
        this.context = context;
        this.listener = listener;
        database = ((DalveNoApplication) context.getApplicationContext()).getDatabase();
        logger = EventLogger.getInstance(database);
    }

    /**
     * Same as the two-argument form, but startActivityForResult calls go through the fragment, so
     * results return to it.
     */
    public PhotoManager(Context context, Fragment fragment, ImageResultListener listener) {
        this.context = context;
        this.fragment = fragment;
        this.listener = listener;
        database = ((DalveNoApplication) context.getApplicationContext()).getDatabase();
        logger = EventLogger.getInstance(database);
    }

    /**
     * createTempFile inserts random characters between prefix and suffix, so repeated captures in
     * the same timestamp don't collide. External app storage is used when mounted, otherwise
     * internal. The path is stored before the camera writes there, because only that stored path
     * lets loadSavedImage find the photo later.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "Photo_"+ DateUtils.currentTimestamp();
        File storageDir = isExternalStorageMounted()? context.getExternalFilesDir(null): context.getFilesDir();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        String mCurrentPhotoPath = image.getAbsolutePath();
        AppPrefs.setImagePath(context, mCurrentPhotoPath);
        return image;
    }

    private void dispatchTakePicture() {

        Intent capturePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capturePhotoIntent.putExtra("android.intent.extras.CAMERA_FACING", (useFrontCamera?1:0));
        capturePhotoIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", useFrontCamera);
        logger.log("PhotoManager: dispatchTakePictureIntent method called");
        getCameraAppsResolveInfo();

        // When no app can handle image capture, the call only logs and no camera opens.
        if (capturePhotoIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            try {
                // On failure the stack trace is printed, photoFile stays null and nothing is
                // launched.
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(photoFile != null){
                Uri fileUri;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    fileUri = FileProvider.getUriForFile(context, "com.dalveno.redmin.provider", photoFile);
                } else {
                    fileUri = Uri.fromFile(photoFile);
                }
                // The camera writes the full-size image into this file, which is then read through
                // the path saved in AppPrefs.
                capturePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                if (fragment != null) {
                    fragment.startActivityForResult(capturePhotoIntent, 901);
                } else {
                    ((Activity) context).startActivityForResult(capturePhotoIntent, 901);
                }
            }
        } else {
            logger.log("PhotoManager: capturePhotoIntent.resolveActivity(context.getPackageManager()) null");
        }
    }

    /**
     * Returns null for undecodable Base64 or a null input, both caught here. BitmapFactory also
     * yields null when the bytes are not an image.
     */
    public static Bitmap decodeBase64Bitmap(String encodedImage) {
        try {
            byte[] bytes = Base64.decode(encodedImage.getBytes(), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Collects activities that handle ACTION_IMAGE_CAPTURE. On Android R (API 30) and later, the
     * per-package results from getCameraSpecificAppsInfo are appended without removing duplicates.
     */
    private List<ResolveInfo> getCameraAppsResolveInfo(){
        List<ResolveInfo> resInfoList = new ArrayList<>();
        if (context == null) {
            logger.log("PhotoManager: getCameraAppsResolveInfo method called but context null");
            return resInfoList;
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        resInfoList = context.getPackageManager().queryIntentActivities(captureIntent, 0);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            logger.log("PhotoManager: getCameraSpecificAppsInfo added at resolveInfo for android above 10");
            resInfoList.addAll(getCameraSpecificAppsInfo());
        }

        logger.log("PhotoManager: ACTION_IMAGE_CAPTURE intent initialization");
        return resInfoList;
    }

    final static  String[] cameraAppPackages = new String[]{
            "best.camera",
            "net.sourceforge.opencamera",
            "com.google.android.GoogleCamera",
            "tools.photo.hd.camera"};

    /**
     * setPackage restricts the intent to one package. The query runs twice: once for the logged
     * count and once for the returned list.
     */
    private static List<ResolveInfo> queryCameraAppsForPackage(String packageName, PackageManager manager){
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.setPackage(packageName);
        AppLogger.log("package: "+packageName+", "+ manager.queryIntentActivities(captureIntent, 0).size());
        return manager.queryIntentActivities(captureIntent, 0);
    }

    private List<ResolveInfo> getCameraSpecificAppsInfo(){
        List<ResolveInfo> resolveInfoList = new ArrayList<>();

        if(context == null) return resolveInfoList;
        PackageManager manager = context.getPackageManager();
        for (String s : cameraAppPackages){
            resolveInfoList.addAll(queryCameraAppsForPackage(s, manager));
        }
        return resolveInfoList;
    }

    private boolean isExternalStorageMounted(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * postRotate turns clockwise by the given degrees. For 90 or 270 the new bitmap swaps width
     * and height, and filtering smooths the result.
     */
    private Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Without a fragment, the context must be an Activity or the cast throws.
     */
    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (fragment != null) {
            fragment.startActivityForResult(intent, 902);
        } else {
            ((Activity) context).startActivityForResult(intent, 902);
        }
    }

    public void setListenerAndPick(ImageResultListener listener) {
        setListener(listener);
        pickImageFromGallery();
    }

    public void takePicture() {
        dispatchTakePicture();
    }

    /**
     * The listener is replaced before launching, so the next loaded image goes to the new
     * listener.
     */
    public void setListenerAndTake(ImageResultListener listener) {
        setListener(listener);
        dispatchTakePicture();
    }

    public Bitmap getImage() {
        return this.selectedBitmap;
    }

    /**
     * Returns whichever path was stored last: the camera temp file or the gallery path.
     */
    public String getImagePath() {
        return AppPrefs.getImagePath(context);
    }

    /**
     * Any exception is caught and printed, including null data or a missing URI, and then nothing
     * is delivered.
     */
    public void onImagePicked(Intent data) {
        try {
            String imagePath;
            Uri selectedImageUri = data.getData();
            // The DATA column holds the image's file path. A null cursor leaves the path empty,
            // decodeFile then returns null, and the method exits early.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            if (selectedImageUri == null) {
                throw new Exception();
            }
            Cursor cursor = context.getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imagePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            } else {
                imagePath = "";
            }
            Log.d(logTag, "Image selected: " + imagePath);
            AppPrefs.setImagePath(context, imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Decodes at a quarter of width and height, which is a sixteenth of the pixels. A
            // 4000x3000 photo decodes to 1000x750.
            options.inSampleSize = 4;
            selectedBitmap = BitmapFactory.decodeFile(imagePath, options);
            if (selectedBitmap == null)
                return;
            int width = 800;
            // Keeps the aspect ratio at 800 px wide; the double division avoids integer
            // truncation. For example, 1000x750 becomes 800 x (750 x 0.8) = 800x600. Scaling
            // happens before rotation, so a 90° tag then yields 600x800.
            int height = (int) (selectedBitmap.getHeight() * (width / (double) selectedBitmap.getWidth()));
            selectedBitmap = Bitmap.createScaledBitmap(selectedBitmap, width, height, true);

            try {
                ExifInterface ei = new ExifInterface(imagePath);
                // A missing tag defaults to normal, no rotation. An unreadable file logs and leaves the
                // bitmap unrotated.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                // Any other orientation, including mirrored values, is left unchanged.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        selectedBitmap = rotateBitmap(selectedBitmap, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        selectedBitmap = rotateBitmap(selectedBitmap, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        selectedBitmap = rotateBitmap(selectedBitmap, 270);
                        break;
                    default:
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Base64.DEFAULT wraps its output with line breaks. onImageLoaded is called before
            // onImageEncoded.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            if(listener != null) {
                listener.onImageLoaded(selectedBitmap);
                listener.onImageEncoded(
                        Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                        , "JPEG"
                        , imagePath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Typically used after the camera returns, to load the photo at the path stored by
     * createImageFile.
     */
    public void loadSavedImage() {
        if(context == null)
            return;
        loadImage(AppPrefs.getImagePath(context));
    }

    /**
     * Runs the same pipeline as onImagePicked. Here only the EXIF step is guarded, so other
     * exceptions reach the caller.
     */
    public void loadImage(String imagePath){
        Log.d(logTag, "ImagePath:  " + imagePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 4;
        selectedBitmap = BitmapFactory.decodeFile(imagePath, options);
        if (selectedBitmap == null) {
            return;
        }
        int width = 800;
        int height = (int) (selectedBitmap.getHeight() * (width / (double) selectedBitmap.getWidth()));
        selectedBitmap = Bitmap.createScaledBitmap(selectedBitmap, width, height, true);

        try {
            ExifInterface ei = new ExifInterface(imagePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    selectedBitmap = rotateBitmap(selectedBitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    selectedBitmap = rotateBitmap(selectedBitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    selectedBitmap = rotateBitmap(selectedBitmap, 270);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        if(listener != null) {
            listener.onImageLoaded(selectedBitmap);
            listener.onImageEncoded(
                    Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                    , "JPEG"
                    , imagePath);
        }
    }


    public void setListener(ImageResultListener listener) {
        this.listener = listener;
    }

    public void setUseFrontCamera(boolean useFrontCamera) {
        this.useFrontCamera = useFrontCamera;
    }
}
