package util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.redmin.R;

public class DialogUtils {
    /**
     * A titled message with an OK button that only closes it. A dialog needs a screen: tasks
     * started with the application context (the dashboard's loaders) show the message as a toast.
     */
    public static void showDialog(Context context, int titleResId, String message) {
        if (!(context instanceof Activity)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        new AlertDialog.Builder(context).setTitle(titleResId).setMessage(message).setCancelable(true)
                .setPositiveButton(R.string.action_dialog_ok, null).create().show();
    }

    /** The approval state in words: approved, rejected, or pending while undecided (null). */
    public static String getApprovalStatusText(Context context, Boolean isApproved) {
        if (isApproved == null) return context.getString(R.string.approval_status_pending);
        return context.getString(isApproved ? R.string.approval_status_approved : R.string.approval_status_rejected);
    }

    /** The text, or the dummy text when it is empty. */
    public static String getDisplayText(Context context, String text) {
        return text == null || text.trim().isEmpty() ? context.getString(R.string.dummy_string) : text;
    }

    public static void showErrorDialog(Context context, int titleResId, int messageResId) {
        showDialog(context, titleResId, context.getString(messageResId));
    }
}
