/*
 * Lets the user pick any file through the system content chooser and copies it into the app's
 * private files directory, so later code works with a plain file path. pickFile or startPicker
 * launches the chooser with request code 951. The host then passes the returned Intent to
 * handleResult, which builds a file name from the provider's display name, copies the stream and
 * reports an AttachedFile to the registered listener.
 */
package app.session;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.dalveno.redmin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import logging.AppLogger;
import model.AttachedFile;
import util.DialogUtils;
import util.StringUtils;

public class AttachmentPicker {
    private Fragment fragment;
    /**
     * Takes precedence over multiCallback in handleResult, so at most one of the two is notified
     * per result.
     */
    private AttachmentListener callback;
    private MultiFileListener multiCallback;
    private Context context;

    public AttachmentPicker(Context context) {
        this.context = context;
    }

    /**
     * Writes in 1 KB chunks. FileOutputStream truncates an existing file, and try-with-resources
     * closes both streams.
     */
    private static void copyStream(InputStream input, File outputFile) throws IOException {
        try (input; FileOutputStream output = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            output.flush();
        }
    }

    /**
     * Keeps only the last path segment of the display name, so "dir/My Report.pdf" becomes
     * "My_Report.pdf" and the copy lands directly in the files directory. A name of "." or ".." is
     * dropped. When no usable name remains, the result is "temp_" plus the current milliseconds.
     */
    private String getFileName(Uri uri){
        String name = queryDisplayName(context,uri);
        if (name != null) {
            name = new File(name).getName();
            if (name.equals(".") || name.equals("..")) {
                name = null;
            }
        }
        return StringUtils.isNotEmpty(name) ? name.replaceAll(" ", "_"):"temp_"+System.currentTimeMillis();
    }

    /**
     * Maps the extension found by MimeTypeMap to a MIME type; for example "file.pdf" gives
     * "application/pdf". An unknown extension yields null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Reads DISPLAY_NAME from the first row. Returns null when there is no resolver or the query
     * returns no cursor, and the finally block closes the cursor on every path.
     */
    public static String queryDisplayName(Context context,Uri contentUri) {
        ContentResolver cr = context.getContentResolver();
        if (cr == null) return null;
        Cursor cursor = cr.query(contentUri, null, null, null, null);
        if(cursor == null) return null;
        cursor.moveToFirst();
        try {

            String fileName = cursor.getString(cursor.getColumnIndex(
                    OpenableColumns.DISPLAY_NAME));
            return fileName;
        } finally {
            cursor.close();
        }
    }

    /**
     * Without a fragment, the chooser opens only when the context is an Activity; otherwise
     * nothing is launched.
     */
    public void startPicker(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        if (fragment != null) {
            fragment.startActivityForResult(intent, 951);
        } else if(context instanceof Activity){
            ((Activity) context).startActivityForResult(intent, 951);
        }
    }

    public void pickFile(AttachmentListener listener) {
        setCallback(listener);
        startPicker();
    }

    /**
     * Null data or a missing URI returns without notifying anyone. Any failure while opening or
     * copying shows file_attach_failed and skips the listeners. A same-named file already in the
     * files directory is overwritten.
     */
    public void handleResult(Intent data) {
        if (data == null) return;
        AppLogger.log("contentUri: " + data.getDataString());
        try {
            Uri contentUri = data.getData();
            if(contentUri == null) return;
            String fileName = getFileName(contentUri);
            AppLogger.log("FileName: " + fileName);
            InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
            File directory = context.getFilesDir();
            File file = new File(directory, fileName);
            String newPath = file.getAbsolutePath();
            AppLogger.log("File created path: " + newPath);
            copyStream(inputStream, file);

            AttachedFile attachedFile = new AttachedFile();
            attachedFile.setName(fileName);
            attachedFile.setPath(newPath);
            if (callback != null) {
                callback.onFileAttached(attachedFile);
            } else if (multiCallback != null) {
                // The multi-file listener gets a one-element list that cannot be modified.
                multiCallback.onFilesAttached(Collections.singletonList(attachedFile));
            }
        } catch (Exception e) {
            DialogUtils.showMessage(context,R.string.file_attach_failed);
            e.printStackTrace();
        }
    }

    public void setCallback(AttachmentListener callback) {
        this.callback = callback;
    }
}
