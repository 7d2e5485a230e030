/*
 * Drives the dashboard filter dialog inside a real HomeActivity under Robolectric and checks what
 * pressing apply does to the activity-scoped SharedViewModel. Each test signs in to the test
 * server, builds the activity, opens the dialog through the menu action and then reads the shared
 * filter. The first test shows that an edited day is copied in, the change flag is raised and the
 * dialog is removed. The second shows that applying without an edit leaves both the filter data
 * and the change flag unset.
 */
package dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;

import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.TestServer;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.redmin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DashboardFilterDialogFragmentTest {
    private HomeActivity activity;
    private SharedViewModel shared;

    @Before
    public void setUp() throws Exception {
        // Sign-in runs before the activity is built, so a session already exists when HomeActivity
        // sets up.
        TestServer.signIn(RuntimeEnvironment.getApplication(), "rahim", "rahim123", 1);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The assertions read this instance, so they see the dialog's writes only because both are
        // scoped to the same activity.
        shared = new ViewModelProvider(activity).get(SharedViewModel.class);
    }

    /** Opens the dialog through the home screen's filter action. */
    private View openFilter() {
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        // Idling the main looper lets the fragment transaction that shows the dialog run; without
        // it the tag lookup below would still find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        DashboardFilterDialogFragment dialog =
                (DashboardFilterDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("filter");
        // The cast and getView rely on the dialog having been added under the "filter" tag; a null
        // here means the menu action did not show it.
        return dialog.getView();
    }

    @Test
    public void applyCopiesThePickedDayIntoTheSharedFilter() {
        View view = openFilter();
        ((DatePicker) view.findViewById(R.id.date_picker)).updateDate(2026, Calendar.MARCH, 9);
        view.findViewById(R.id.apply_button).performClick();
        // Idle again so the dismissal transaction completes before the test checks that the tag is
        // gone.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2026-03-09", shared.getFilter().getData().getDate());
        assertTrue(shared.getFilterChanged().getValue());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("filter"));
    }

    @Test
    public void applyWithoutAnEditLeavesTheSharedFilter() {
        View view = openFilter();
        view.findViewById(R.id.apply_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shared.getFilter().getData());
        // The flag stays null rather than false, so an observer receives no change event at all.
        assertNull(shared.getFilterChanged().getValue());
    }
}
