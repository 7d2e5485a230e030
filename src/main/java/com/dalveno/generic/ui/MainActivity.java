/*
 * Entry activity that first requests the app permissions and, once all are granted, forwards to
 * the home screen when an access token is stored, or to the login screen otherwise. System
 * permission results are passed to the permission helper, which reports back through onGranted or
 * onCancel.
 */
package com.dalveno.generic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import app.session.PermissionHelper;
import app.session.PickerCallback;
import app.session.TokenStore;

import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.redmin.R;

public class MainActivity extends DalveNoBaseActivity implements PickerCallback {
    private PermissionHelper permissionHelper;

    private void navigateByLogin() {
        // A missing token leads to login; either target finishes this activity, so back does not
        // return here.
        if (TokenStore.getAccessToken(this) == null) {
            openLogin();
        } else {
            openHome();
        }
    }

    private void initPermissionHelper() {
        permissionHelper = new PermissionHelper(this);
        permissionHelper.requestAppPermissions(this);
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCancel() {
        // Declining the permissions closes the activity and then ends the whole app process.
        finish();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onGranted() {
        // With every permission granted, the app continues to login or home.
        navigateByLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initPermissionHelper();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // The helper decides from these results whether to call onGranted or onCancel.
        permissionHelper.onPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
