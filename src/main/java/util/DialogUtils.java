/*
 * Helpers that put messages and values on screen: alert dialogs (or toasts when there is no
 * Activity), texts with a placeholder for empty values, status texts coloured by kind, and a
 * one-page PDF writer. The text helpers build on one another. getFormattedText and getStatusText
 * both pass their value through getTextOrDefault first, so an empty value shows the not-available
 * text, either inside the format or in the status colour. createPdf reports a write failure
 * through showDialog.
 */
package util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalveno.redmin.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import model.PdfItem;
import android.app.Activity;
import android.widget.Toast;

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
        // A Boolean is taken so that null can mean undecided; only false gives rejected.
        if (isApproved == null) return context.getString(R.string.approval_status_pending);
        return context.getString(isApproved ? R.string.approval_status_approved : R.string.approval_status_rejected);
    }

    /** An untitled message with an OK button that only closes it. */
    public static void showMessage(Context context, int messageResId) {
        new AlertDialog.Builder(context).setMessage(messageResId).setCancelable(true)
                .setPositiveButton(R.string.action_dialog_ok, null).create().show();
    }

    /** Writes a one-page PDF of the given size with each item's bitmap, or else its text, at its place. */
    public static void createPdf(Context context, String path, int pageWidth, int pageHeight, List<PdfItem> items) {
        PdfDocument document = new PdfDocument();
        // There is a single page, number 1. Items are drawn on its canvas in list order, so a
        // later item paints over an earlier one where they overlap.
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create());
        Canvas canvas = page.getCanvas();
        for (PdfItem item : items) {
            // An item with both a bitmap and a text draws only the bitmap; one with neither is
            // skipped. For a bitmap, left and top are its upper-left corner; for text, they are
            // the start of its baseline.
            if (item.getBitmap() != null) {
                canvas.drawBitmap(item.getBitmap(), item.getLeft(), item.getTop(), item.getPaint());
            } else if (item.getText() != null) {
                canvas.drawText(item.getText(), item.getLeft(), item.getTop(), item.getPaint());
            }
        }
        // The page must be finished before writeTo. Closing in finally frees the document whether
        // or not the write works.
        document.finishPage(page);
        try (FileOutputStream out = new FileOutputStream(path)) {
            document.writeTo(out);
        } catch (IOException e) {
            // A failure to open or write the file is shown to the user, not thrown, so the caller
            // gets no sign from the method that no PDF was written.
            showDialog(context, R.string.dialog_title_error, e.getMessage());
        } finally {
            document.close();
        }
    }

    /** The text, or a dash when it is empty. */
    public static CharSequence getTextOrDefault(Context context, String text) {
        return StringUtils.isEmpty(text) ? context.getString(R.string.text_not_available) : text;
    }

    public static CharSequence getFormattedText(Context context, int formatResId, String value) {
        return context.getString(formatResId, getTextOrDefault(context, value));
    }

    /** The status in the colour of its kind: approved green, rejected or cancelled red, any other amber. */
    public static CharSequence getStatusText(Context context, String status) {
        SpannableString text = new SpannableString(getTextOrDefault(context, status));
        // The colour comes from the raw status, upper-cased and matched by prefix:
        // "approved_by_manager" is green, "CANCELLED" and "Canceled" are red. A null status shows
        // the not-available text in amber.
        String upper = status == null ? "" : status.toUpperCase();
        int color = upper.startsWith("APPROVED") ? R.color.colorStatusApproved
                : upper.startsWith("REJECTED") || upper.startsWith("CANCEL") ? R.color.colorStatusRejected
                : R.color.colorStatusPending;
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The text, or the dummy text when it is empty. */
    public static String getDisplayText(Context context, String text) {
        // Unlike getTextOrDefault, this returns a String and falls back to the dummy text, not the
        // not-available one.
        return text == null || text.trim().isEmpty() ? context.getString(R.string.dummy_string) : text;
    }

    public static void showErrorDialog(Context context, int titleResId, int messageResId) {
        showDialog(context, titleResId, context.getString(messageResId));
    }
}
