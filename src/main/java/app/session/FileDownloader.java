/*
 * Downloads a file into the public Downloads folder, naming it from the server's
 * Content-Disposition header. downloadFile shows a message, then a background thread sends a HEAD
 * request to read the header. The thread reduces the header value to a bare file name and hands
 * the URL and name to the system DownloadManager, so the URL is requested twice.
 */
package app.session;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.dalveno.redmin.R;

import java.net.HttpURLConnection;
import java.net.URL;

import logging.AppLogger;
import util.DialogUtils;

public class FileDownloader {

    public static void downloadFile(Context context, String fileUrl) {
        // A null context returns quietly, before any message is shown or thread started.
        if (context == null) return;
        DialogUtils.showMessage(context, R.string.downloading_file);
        resolveFileNameAndDownload(context, fileUrl);
    }

    private static void resolveFileNameAndDownload(Context context, String fileUrl) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection con = null;
                try {
                    URL url = new URL(fileUrl);
                    con = (HttpURLConnection) url.openConnection();
                    // HEAD fetches only the headers. Redirects are not followed, so the header
                    // must come from the first response.
                    con.setRequestMethod("HEAD");
                    con.setInstanceFollowRedirects(false);
                    con.connect();
                    // Extract the filename from the Content-Disposition header
                    String contentDisposition = con.getHeaderField("Content-Disposition");
                    // Example: 'attachment; filename="report.pdf"' becomes "report.pdf" (still
                    // quoted) here and report.pdf after the next line. 'attachment;
                    // filename=a.csv; size=10' becomes a.csv. A missing header, or one without
                    // filename=, throws here, and the catch ends the attempt with no download.
                    String fileName = contentDisposition.split("filename=")[1];
                    // A quoted name ends at its closing quote, a bare one at the next ";".
                    fileName = fileName.startsWith("\"") ? fileName.split("\"")[1] : fileName.split(";")[0];
                    fileName = fileName.replace("filename=", "").
                            replace("\"","").trim();
                    // Drops any directory part so the file lands directly in Downloads. An
                    // unusable name throws, so nothing is enqueued.
                    fileName = toBaseFileName(fileName);
                    AppLogger.log("Filename: " + fileName);
                    enqueueDownload(context, fileUrl, fileName);
                } catch (Exception e) {
                    // Handle other exceptions (e.g., IOException)
                    e.printStackTrace();
                } finally {
                    if (con != null) con.disconnect();
                }
            }
        }).start();
    }

    private static String toBaseFileName(String name) {
        int separator = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String baseName = name.substring(separator + 1).trim();
        if (baseName.isEmpty() || baseName.equals(".") || baseName.equals("..")) {
            throw new IllegalArgumentException("Invalid file name: " + name);
        }
        return baseName;
    }

    /**
     * Runs on the caller's thread, which in this file is the worker thread. The request shows a
     * notification both during the download and after it completes.
     */
    public static void enqueueDownload(Context context, String url, String fileName) {
        AppLogger.log("fileName: " + fileName);
        // Create a DownloadManager.Request with the download URL and destination
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setDescription(context.getString(R.string.downloading))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Set MIME type if found
        String mimeType = AttachmentPicker.getMimeType(fileName);
        // The MIME type is set only when AttachmentPicker resolves one from the file name;
        // otherwise DownloadManager's own handling applies.
        if (mimeType != null) {
            request.setMimeType(mimeType);
        }

        // Get the DownloadManager instance
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // Enqueue the download
        if (downloadManager != null) {
            long downloadId = downloadManager.enqueue(request);
            AppLogger.log("File Download Id: " + downloadId);
            // The id and URI are only logged; nothing here waits for the download to finish.
            Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
            AppLogger.log("uri: " + uri);
        }
    }

}
