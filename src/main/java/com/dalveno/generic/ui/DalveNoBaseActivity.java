/*
 * Base activity that gives subclasses shared dialog, toast, progress and visibility helpers, plus
 * a set of empty lifecycle hooks for them to override. setupLayout runs the hooks in a fixed
 * order, with setupContext running the data hooks before context is assigned. A REFRESH command
 * travels back through the result Intent: the refresh-and-finish helpers set it, and
 * onActivityResult in the receiving activity turns it into onRefreshData. checkResponse turns a
 * bad server response into exceptions, and one progress dialog is shared across nested calls
 * through a counter.
 */
package com.dalveno.generic.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.session.PermissionUtils;

import com.dalveno.generic.response.BaseResponse;
import com.dalveno.redmin.R;

import model.Permission;

import network.TokenRefresher;

import util.StringUtils;

import exception.MissingFieldException;
import exception.ServerException;
import exception.TokenRefreshedException;

public class DalveNoBaseActivity extends AppCompatActivity {
	/**
	 * Assigned only at the end of setupContext, so it is still null inside onPreInit, onSetupData
	 * and onPrepareView.
	 */
	protected Context context;
	private ProgressDialog progressDialog;
	/**
	 * Number of showProgress calls not yet matched by hideProgress; the dialog stays up while it
	 * is above zero.
	 */
	private int progressCount = 0;

	private void finishOnClick(DialogInterface dialog, int which) {
		finish();
	}

	private void finishOnCancel(DialogInterface dialog, int which) {
		finish();
	}

	/**
	 * Returns RESULT_OK with COMMAND=REFRESH to the calling activity, whose onActivityResult in
	 * this base class then calls onRefreshData.
	 */
	private void refreshAndFinish(DialogInterface dialog, int which) {
		Intent data = new Intent();
		data.putExtra("COMMAND", "REFRESH");
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Gives the same result as refreshAndFinish; it is the OK handler of showRefreshDialog.
	 */
	private void refreshAndFinishOnCancel(DialogInterface dialog, int which) {
		Intent data = new Intent();
		data.putExtra("COMMAND", "REFRESH");
		setResult(RESULT_OK, data);
		finish();
	}

	protected void showConfirmDialog(int titleResId, String message, DialogInterface.OnClickListener yesOnClickListener,
			DialogInterface.OnClickListener noOnClickListener) {
		new AlertDialog.Builder(this).setTitle(titleResId).setMessage(message).setCancelable(true)
				.setPositiveButton(R.string.action_dialog_yes, yesOnClickListener)
				.setNegativeButton(R.string.action_dialog_no, noOnClickListener).create().show();
	}

	/**
	 * withCancelButton only sets whether back or an outside tap may dismiss the dialog; no
	 * separate cancel button is added.
	 */
	protected void showOptionalDialog(int titleResId, String message, boolean withCancelButton,
			DialogInterface.OnClickListener positiveOnClickListener) {
		new AlertDialog.Builder(this).setTitle(titleResId).setMessage(message).setCancelable(withCancelButton)
				.setPositiveButton(R.string.action_dialog_ok, positiveOnClickListener).create().show();
	}

	/**
	 * Not cancelable, so the user can close the dialog only through OK.
	 */
	protected void showMessageDialogNoTitle(String message, DialogInterface.OnClickListener positiveOnClickListener) {
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.action_dialog_ok, positiveOnClickListener).create().show();
	}

	/**
	 * A null listener means OK just dismisses the dialog.
	 */
	protected void showAlertDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(true)
				.setPositiveButton(R.string.action_dialog_ok, null).create().show();
	}

	/**
	 * Not cancelable, so the activity is finished only once the user presses OK.
	 */
	protected void showResourceThenFinish(int titleResId, int messageResId) {
		showOptionalDialog(titleResId, getResources().getString(messageResId), false, (dialog, which) -> finishOnClick(dialog, which));
	}

	protected void showMessageThenFinish(int titleResId, String message) {
		showOptionalDialog(titleResId, message, false, (dialog, which) -> finishOnCancel(dialog, which));
	}

	/**
	 * Not cancelable; OK sends the REFRESH result back to the caller and finishes this activity.
	 */
	protected void showResourceRefreshDialog(int titleResId, int messageResId) {
		showResourceOptionalDialog(titleResId, messageResId, false, (dialog, which) -> refreshAndFinish(dialog, which));
	}

	/**
	 * Unlike showResourceRefreshDialog this dialog is cancelable, and dismissing it without
	 * pressing OK sends no result and keeps the activity open.
	 */
	protected void showRefreshDialog(int titleResId, String message) {
		showTitledDialog(titleResId, message, (dialog, which) -> refreshAndFinishOnCancel(dialog, which));
	}

	protected void showToastResource(int resId) {
		showToast(getResources().getString(resId));
	}

	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	// Nested calls share one dialog; it is created only by the first call.
	protected void showProgress() {
		if (progressCount == 0) {
			// Indeterminate and not cancelable, so the user cannot dismiss it; only hideProgress
			// does.
			progressDialog = ProgressDialog.show(this, "",
					getResources().getString(R.string.progress_dialog_message), true, false);
		}
		progressCount++;
	}

	// The dialog is dismissed once every showProgress call has been matched.
	protected void hideProgress() {
		// Example: after two showProgress calls, the first hideProgress leaves the count at 1 and
		// keeps the dialog; the second brings it to 0 and dismisses it.
		progressCount--;
		if (progressCount == 0) {
			// Dismisses only a dialog that exists and is still showing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	protected void onSetupFinal() {
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up navigation in the toolbar behaves exactly like the back button.
		onBackPressed();
		return true;
	}

	/**
	 * Checks run in order: a null response, then an invalid_token error, then any status code
	 * other than 200; a response that passes all three returns normally.
	 */
	protected void checkResponse(BaseResponse response) throws TokenRefreshedException, ServerException {
		if (response == null) {
			throw new MissingFieldException();
		} else if (StringUtils.isEqual(response.getError(), "invalid_token")) {
			// The token refresh is started here, and the caller only receives a
			// TokenRefreshedException carrying the refreshed-token message.
			TokenRefresher.refresh(this);
			throw new TokenRefreshedException(getResources().getString(R.string.common_refresh_token_updated));
		} else if (response.getStatusCode() != 200) {
			String error = response.getStatusMessage();
			// An empty status message falls back to the generic internal-server-error string.
			if (StringUtils.isEmpty(error)) {
				error = getResources().getString(R.string.common_internal_server_error);
			}
			throw new ServerException(error);
		}
	}

	/**
	 * Hook order is onPreInit, onSetupData, onPrepareView, then onSetupToolbar, onSetupEvents,
	 * onSetupViews, onSetupFinal, onPostInit and finally onRefreshData, so the first data load
	 * runs after every view is set up.
	 */
	protected void setupLayout() {
		setupContext();
		onSetupToolbar();
		onSetupEvents();
		onSetupViews();
		onSetupFinal();
		onPostInit();
		onRefreshData();
	}

	protected void onSetupData() {
	}

	protected void onSetupViews() {
	}

	protected void onSetupEvents() {
	}

	protected void onPrepareView() {
	}

	protected void onRefreshData() {
	}

	protected void setupContext() {
		onPreInit();
		onSetupData();
		onPrepareView();
		context = this;
	}

	protected void onPreInit() {
	}

	protected void onSetupToolbar() {
	}

	/**
	 * By default it only calls onPostLoad, so an override must call super to keep onPostLoad
	 * running.
	 */
	protected void onPostInit() {
		onPostLoad();
	}

	protected void onPostLoad() {
	}

	protected void setViewVisibility(View view, int value) {
		view.setVisibility(value);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK whose extras carry COMMAND=REFRESH triggers a reload; every other
		// result is ignored.
		if (resultCode == RESULT_OK && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				String command = extras.getString("COMMAND");
				if (StringUtils.isEqual(command, "REFRESH")) {
					onRefreshData();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each subclass starts with this shared layout; a subclass that calls setContentView
		// afterwards, as MainActivity does, replaces it.
		setContentView(R.layout.activity_biz_motion_base);
	}

	/**
	 * Shows the view when the session holds the permission, and otherwise hides it with GONE so it
	 * takes no space.
	 */
	protected void setVisibleByRole(View view, Permission permission) {
		setViewVisible(view, PermissionUtils.hasPermission(this, permission));
	}

	/**
	 * Visible only when the permission is held and isVisible is also true.
	 */
	protected void setVisibleByRoleAnd(View view, Permission permission, boolean isVisible) {
		setViewVisible(view, PermissionUtils.hasPermission(this, permission) && isVisible);
	}

	protected void setViewVisible(View view, boolean isVisible) {
		setViewVisibility(view, isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Visible when either of the two permissions is held.
	 */
	protected void setVisibleByAnyRole(View view, Permission permission1, Permission permission2) {
		setViewVisible(view, PermissionUtils.hasPermission(this, permission1) || PermissionUtils.hasPermission(this, permission2));
	}

	/**
	 * Either permission must be held and isVisible must be true.
	 */
	protected void setVisibleByAnyRoleAnd(View view, Permission permission1, Permission permission2, boolean isVisible) {
		setViewVisible(view, (PermissionUtils.hasPermission(this, permission1) || PermissionUtils.hasPermission(this, permission2)) && isVisible);
	}

	protected void showResourceAlert(int titleResId, int messageResId) {
		new AlertDialog.Builder(this).setTitle(titleResId).setMessage(messageResId).setCancelable(true)
				.setPositiveButton(R.string.action_dialog_ok, null).create().show();
	}

	protected void showResourceDialog(int titleResId, int messageResId,
			DialogInterface.OnClickListener positiveOnClickListener) {
		new AlertDialog.Builder(this).setTitle(titleResId).setMessage(messageResId)
				.setCancelable(true).setPositiveButton(R.string.action_dialog_ok, positiveOnClickListener).create()
				.show();
	}

	protected void showResourceConfirmDialog(int titleResId, int messageResId,
			DialogInterface.OnClickListener yesOnClickListener, DialogInterface.OnClickListener noOnClickListener) {
		new AlertDialog.Builder(this).setTitle(titleResId).setMessage(messageResId).setCancelable(true)
				.setPositiveButton(R.string.action_dialog_yes, yesOnClickListener)
				.setNegativeButton(R.string.action_dialog_no, noOnClickListener).create().show();
	}

	protected void showResourceOptionalDialog(int titleResId, int messageResId, boolean withCancelButton,
			DialogInterface.OnClickListener positiveOnClickListener) {
		new AlertDialog.Builder(this).setTitle(titleResId).setMessage(messageResId)
				.setCancelable(withCancelButton).setPositiveButton(R.string.action_dialog_ok, positiveOnClickListener)
				.create().show();
	}

	protected void showTitledAlert(int titleResId, String message) {
		new AlertDialog.Builder(this).setTitle(titleResId).setMessage(message).setCancelable(true)
				.setPositiveButton(R.string.action_dialog_ok, null).create().show();
	}

	protected void showTitledDialog(int titleResId, String message,
			DialogInterface.OnClickListener positiveOnClickListener) {
		new AlertDialog.Builder(this).setTitle(titleResId).setMessage(message).setCancelable(true)
				.setPositiveButton(R.string.action_dialog_ok, positiveOnClickListener).create().show();
	}
}
