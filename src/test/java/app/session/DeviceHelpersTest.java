/*
 * Robolectric tests for small device-facing helpers: a month-and-year picker dialog, a phone
 * dialler, a picker that copies a chosen document into app storage, and a downloader that asks a
 * server for the file name before handing the file to the DownloadManager. DocumentProvider is a
 * fake content provider registered under "test.documents". It serves one display name and one
 * file's bytes for every URI, and the test sets both before registering it. A local HttpServer
 * stands in for the file server and answers with headers only.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.redmin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import com.dalveno.generic.TestServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    /** Stands in for a document provider: every document has {@link #name} and the bytes of {@link #file}. */
    public static class DocumentProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test assigns these
         * before setupContentProvider so every query and open sees them.
         */
        static String name;
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the _display_name column is offered, whatever projection is asked for, with a
            // single row holding name.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{name});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every URI opens the same file read-only, so the copied bytes can be compared with
            // what the test wrote.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        /**
         * Writes do nothing and exist only because ContentProvider declares them abstract.
         */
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

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can show dialogs and
        // start other activities.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void theMonthYearPickerReturnsThePickedMonthAndYear() {
        Calendar initial = Calendar.getInstance();
        // March 15, 2024; the year range below is 2014 to 2034 for this starting date.
        initial.set(2024, Calendar.MARCH, 15);
        List<int[]> picked = new ArrayList<>();
        MonthYearPickerDialog.showMonthYearPicker(activity, initial, (year, month) -> picked.add(new int[]{year, month}));
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker months = dialog.findViewById(R.id.monthPicker);
        NumberPicker years = dialog.findViewById(R.id.yearPicker);
        // The month picker holds Calendar's zero-based month constants, so March reads 2, not 3.
        assertEquals(Calendar.MARCH, months.getValue());
        assertEquals(2014, years.getMinValue());
        assertEquals(2034, years.getMaxValue());
        months.setValue(Calendar.NOVEMBER);
        years.setValue(2025);
        // Done reports the chosen values to the callback exactly once and closes the dialog.
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals(1, picked.size());
        assertEquals(2025, picked.get(0)[0]);
        assertEquals(Calendar.NOVEMBER, picked.get(0)[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDiallerRefusesAnEmptyNumberAndPrefillsAGivenOne() {
        // An empty number starts no activity and shows the invalid_number_dial message instead.
        PhoneDialer.dial(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.invalid_number_dial),
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        PhoneDialer.dial(activity, "01711000000");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is put into a tel: URI unchanged.
        assertEquals(Uri.parse("tel:01711000000"), dial.getData());
    }

    @Test
    public void aPickedDocumentIsCopiedIntoTheAppUnderItsBaseNameAndReported() throws Exception {
        DocumentProvider.file = File.createTempFile("doc", ".pdf");
        Files.write(DocumentProvider.file.toPath(), "%PDF-1.4 report".getBytes());
        // The display name holds "../" and a space; the copy expected below is "my_report.pdf",
        // with the directory part dropped and the space turned into an underscore, so it lands
        // directly in filesDir.
        DocumentProvider.name = "../my report.pdf";
        // This authority matches the content URI passed to handleResult below, so resolving that
        // URI reaches DocumentProvider.
        Robolectric.setupContentProvider(DocumentProvider.class, "test.documents");
        List<model.AttachedFile> attached = new ArrayList<>();
        AttachmentPicker picker = new AttachmentPicker(activity);
        picker.pickFile(attached::add);
        assertEquals(951, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The result intent is passed straight to handleResult, in place of a real activity result
        // coming back.
        picker.handleResult(new Intent().setData(Uri.parse("content://test.documents/1")));
        File copy = new File(activity.getFilesDir(), "my_report.pdf");
        assertEquals("my_report.pdf", attached.get(0).getName());
        assertEquals(copy.getAbsolutePath(), attached.get(0).getPath());
        assertEquals("%PDF-1.4 report", new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void aDownloadAsksTheServerForItsNameAndGoesToTheDownloadManager() throws Exception {
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            // The header gives both a plain filename carrying a directory and a filename* form;
            // either way, the saved name must be "March.pdf" with no directory.
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"reports/March.pdf\"; filename*=UTF-8''March.pdf");
            // A length of -1 sends no body; only the headers are needed for the name.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        files.start();
        try {
            String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/files/7";
            FileDownloader.downloadFile(activity, url);
            ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
            // Polls until the DownloadManager holds exactly one request, not checking straight
            // away.
            TestServer.await(() -> downloads.getRequestCount() == 1);
            assertEquals("March.pdf", shadowOf(downloads.getRequest(0)).getDestination().getLastPathSegment());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port open.
            files.stop(0);
        }
    }
}
