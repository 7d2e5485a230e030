/*
 * Shows a warning dialog as soon as the activity is created, and finishes the activity when its OK
 * button is pressed.
 */
package com.dalveno.generic.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.redmin.R;

public class BlankActivity extends AppCompatActivity{
	private void finishOnClick(DialogInterface dialog, int which) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("BlankActivity", "Activity onCreate()");
		try {
			// The app name is put into the location message's format string; any failure while
			// building or showing the dialog is only printed, and the activity stays open with no
			// dialog.
			new AlertDialog.Builder(this).setTitle(R.string.dialog_title_warning)
					.setMessage(String.format(getResources().getString(R.string.location_gps_turned_off),
							getResources().getString(R.string.app_name)))
					.setCancelable(true)
					.setPositiveButton(R.string.action_dialog_ok, (dialog, which) -> finishOnClick(dialog, which))
					.create().show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
