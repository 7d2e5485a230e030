/*
 * Requests the runtime permissions the app needs and reports the outcome through a PickerCallback.
 * requestAppPermissions builds a list that depends on the Android version and asks for it under
 * request code 101. The hosting activity must forward its permission result to
 * onPermissionsResult, which checks the same code. That method then either calls onGranted or
 * shows an error dialog whose OK button calls onCancel.
 */
package app.session;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private final static String TAG = PermissionHelper.class.getName();
    /**
     * Receives onGranted when every permission is held, and onCancel when the user dismisses an
     * error dialog.
     */
    private PickerCallback callback;

    public PermissionHelper(PickerCallback callback) {
        this.callback = callback;
    }


    /**
     * If every permission is already granted, the callback's onGranted runs and no request is made.
     * Otherwise all permissions are requested, including granted ones.
     */
    private void requestPermissions(Activity context, String[] permissions, int permissionCode) {
        int grantCount = 0;
        for (String permission : permissions) {
            int checkPermission = ContextCompat.checkSelfPermission(context, permission);
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                grantCount++;
            }
        }
        // When everything is already granted, onGranted runs synchronously here, and no result
        // will arrive at onPermissionsResult.
        if (grantCount == permissions.length) {
            callback.onGranted();
        } else if (grantCount < permissions.length) {
            // If the request throws, the error is only logged and neither callback method is
            // called.
            try {
                ActivityCompat.requestPermissions(context, permissions, permissionCode);
            } catch (Exception e) {
                Log.e(TAG, "Permission Exception: " + e.toString());
            }
        }
    }

    private void onErrorDialogOk(DialogInterface dialog, int id) {
        callback.onCancel();
    }

    private void showErrorDialog(Context context, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.dialog_title_error)
                .setMessage(messageId)
                .setPositiveButton(R.string.action_dialog_ok,
                        (dialog, id) -> onErrorDialogOk(dialog, id));

        // Create the AlertDialog object and show it
        builder.create().show();
    }

    /**
     * The context must be an Activity, because it is cast here for the request and again in
     * onPermissionsResult for the rationale check.
     */
    public void requestAppPermissions(Context context) {

        List<String> missingPermissions = new ArrayList<>();

        missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        missingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        missingPermissions.add(Manifest.permission.CAMERA);
        // Legacy storage permissions are requested only on versions that still use them: write up
        // to Android 10 (Q) and read up to 12L (S_V2). From 13 (Tiramisu) the list adds image
        // access and notification posting instead, and from 14 (Upside Down Cake)
        // foreground-service location.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.Q) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.S_V2){
            missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            missingPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            missingPermissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            missingPermissions.add(Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        }

        // Must match the code checked in onPermissionsResult, which ignores results carrying any
        // other code.
        int permissionCode = 101;
        requestPermissions((Activity) context, missingPermissions.toArray(new String[0]), permissionCode);
    }

    /**
     * Any denied permission whose rationale check returns false (denied with don't ask again)
     * shows the permanently-denied dialog. Otherwise, if every result is granted, onGranted runs.
     * An empty result array also counts as all granted. Any other outcome shows the denied
     * dialog, whose OK button calls onCancel.
     */
    public void onPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 101) {
            int grantedCount = 0;
            boolean hasPermanentlyDenied = false;
            for(int i = 0, len = grantResults.length; i<len; i++){
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    grantedCount++;
                } else {
                    // A denied permission for which shouldShowRequestPermissionRationale returns
                    // false is treated as "don't ask again", and that outcome outranks all other
                    // results.
                    boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,permissions[i]);
                    if(!rationale){
                        hasPermanentlyDenied = true;
                    }
                }
            }
            if(hasPermanentlyDenied) {
                showErrorDialog(context, R.string.permission_denied_permanently_message);
            } else if(grantedCount >= grantResults.length){
                callback.onGranted();
            } else {
                showErrorDialog(context, R.string.permission_denied_message);
            }
        }
    }
}
