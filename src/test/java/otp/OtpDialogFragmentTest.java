/*
 * Drives the OTP dialog under Robolectric against the stub server. setUp signs in and empties the
 * otps collection, then shows the dialog for request "req-1" and waits until the server holds a
 * code for that request, so every test starts with exactly one issued code. The tests type digits
 * into the four one-character fields through enter and click verify or resend. They read the
 * result from the listener's list, the dialog's own views, the latest alert dialog or the server's
 * otps records.
 */
package otp;

import static com.dalveno.generic.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.generic.TestServer;
import com.dalveno.redmin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import holder.OtpArguments;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OtpDialogFragmentTest {
    /**
     * Every value the dialog hands to its verified listener, in order; an empty list means the
     * listener was never called.
     */
    private final List<Boolean> outcomes = new ArrayList<>();
    private StubServer server;
    private OtpDialogFragment dialog;
    private View root;

    @Before
    public void setUp() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        server = TestServer.signIn(activity, "rahim", "rahim123", 1);
        // With the collection emptied, the only record afterwards is the one the dialog's own
        // request makes; the resend test relies on this when it reads record 1 as the resend's.
        server.collection("otps").clear();
        dialog = OtpDialogFragment.newInstance(new OtpArguments("01711000000", "req-1", false, "LOGIN"));
        dialog.setOnVerifiedListener(outcomes::add);
        dialog.show(activity.getSupportFragmentManager(), "otp");
        // The tests read the code from the server, so setUp must not return before the dialog's
        // request has stored it.
        await(() -> issued("req-1") != null);
        root = dialog.requireView();
    }

    /**
     * A linear scan for the record with this request id. It returns that record's code, or null
     * when no record exists yet, which the waits above treat as "not issued".
     */
    private String issued(String requestId) {
        for (Map<String, Object> otp : server.collection("otps")) {
            if (otp.get("requestId").equals(requestId)) return (String) otp.get("otp");
        }
        return null;
    }

    /**
     * One character of the code goes into each field in order. Positions past the code's end are
     * cleared, so "12" fills the first two fields and empties the last two, and characters after
     * the fourth are ignored.
     */
    private void enter(String code) {
        int[] ids = {R.id.et_otp1, R.id.et_otp2, R.id.et_otp3, R.id.et_otp4};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) root.findViewById(ids[i])).setText(i < code.length() ? code.substring(i, i + 1) : "");
        }
    }

    @Test
    public void theIssuedCodeVerifiesAndClosesTheDialog() throws Exception {
        // The issued code is expected to give exactly one true outcome, after which the dialog is
        // removed from its fragment manager.
        enter(issued("req-1"));
        root.findViewById(R.id.btn_verify).performClick();
        await(() -> !outcomes.isEmpty());
        assertEquals(List.of(true), outcomes);
        await(() -> !dialog.isAdded());
    }

    @Test
    public void aWrongCodeShowsTheInvalidText() throws Exception {
        String code = issued("req-1");
        // Adding 1 modulo 10000 and padding to four digits always gives a different code in the
        // same range: "0042" becomes "0043", and "9999" wraps to "0000".
        enter(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        root.findViewById(R.id.btn_verify).performClick();
        await(() -> root.findViewById(R.id.tv_invalid_otp).getVisibility() == View.VISIBLE);
        // A wrong code must neither call the listener nor close the dialog.
        assertTrue(outcomes.isEmpty());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void aShortCodeIsRefusedBeforeAnyCheck() throws Exception {
        enter("12");
        // No wait follows the click: the validation alert is expected to be the latest dialog at
        // once, before any request could have been answered.
        root.findViewById(R.id.btn_verify).performClick();
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dialog.getString(R.string.validation_invalid_otp),
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        assertTrue(outcomes.isEmpty());
    }

    @Test
    public void aRequestThatGetsNoAnswerIsToldAndOffersOnlyResend() throws Exception {
        // Points the app's server property at an address the test expects no answer from, so the
        // resend request fails.
        System.setProperty("redmin.server", "http://127.0.0.1:1/");
        root.findViewById(R.id.btn_resend).performClick();
        // After the failure, resend is visible again while verify is hidden, and the alert carries
        // the otp_failed text.
        await(() -> root.findViewById(R.id.btn_resend).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.btn_verify).getVisibility());
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dialog.getString(R.string.otp_failed),
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void resendRequestsANewCodeUnderANewRequest() throws Exception {
        // A code is typed first so that the test can check that resend clears the fields.
        enter("1234");
        root.findViewById(R.id.btn_resend).performClick();
        // A second record appears only under a new request id, because the stub's requestOtp
        // replaces the code in place when a record for the same request id already exists.
        await(() -> server.collection("otps").size() == 2);
        String newRequestId = (String) server.collection("otps").get(1).get("requestId");
        assertNotEquals("req-1", newRequestId);
        assertEquals("", ((EditText) root.findViewById(R.id.et_otp1)).getText().toString());
        // Only the new request's code is entered, so verifying succeeds only if the dialog now
        // checks against the new request id.
        enter(issued(newRequestId));
        root.findViewById(R.id.btn_verify).performClick();
        await(() -> !outcomes.isEmpty());
        assertEquals(List.of(true), outcomes);
        await(() -> !dialog.isAdded());
    }
}
