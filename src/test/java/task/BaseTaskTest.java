/*
 * Tests BaseTask through empty anonymous subclasses. Repeated showProgress calls must keep a
 * single dialog, hideProgress must close it, and setShowProgress(false) must stop one from
 * appearing. checkResponse must reject a null response, a failed status and an expired-token
 * answer, the last of which also leads to a new stored token.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.response.BaseResponse;
import com.dalveno.generic.ui.HomeActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.session.TokenStore;
import exception.MissingFieldException;
import exception.ServerException;
import exception.TokenRefreshedException;

@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {
    /**
     * JUnit builds a new instance of this class for each test, so each test gets its own activity
     * and task.
     */
    private final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    private final BaseTask task = new BaseTask(activity, null) {
    };

    @Test
    public void progressIsOneDialogPerTaskUnlessSwitchedOff() {
        task.showProgress();
        Dialog progress = ShadowDialog.getLatestDialog();
        task.showProgress();
        // The second call must not add a dialog of its own.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        task.hideProgress();
        assertFalse(progress.isShowing());

        BaseTask quiet = new BaseTask(activity, null) {
        };
        quiet.setShowProgress(false);
        quiet.showProgress();
        // The count still includes the first task's dialog, so staying at 1 means the quiet task
        // showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void checkResponseRefusesMissingFailedAndExpiredAnswers() throws Exception {
        assertTrue(assertThrows(MissingFieldException.class, () -> task.checkResponse(null)).getMessage().contains("Response"));
        // For a body with StatusCode 410 and StatusMessage "Gone", the exception's message is the
        // StatusMessage itself.
        assertEquals("Gone", assertThrows(ServerException.class, () -> task.checkResponse(
                new Gson().fromJson("{\"StatusCode\":410,\"StatusMessage\":\"Gone\"}", BaseResponse.class))).getMessage());

        // Signing in first gives a stored token that the expired-token case can replace.
        TestServer.signIn(activity, "rahim", "rahim123", 1);
        String expired = TokenStore.getAccessToken(activity);
        assertThrows(TokenRefreshedException.class, () -> task.checkResponse(
                new Gson().fromJson("{\"Error\":\"invalid_token\"}", BaseResponse.class)));
        // The exception comes straight away, but the new token may arrive later, so the test waits
        // until the stored token differs from the one read before.
        TestServer.await(() -> !expired.equals(TokenStore.getAccessToken(activity)));
    }
}
