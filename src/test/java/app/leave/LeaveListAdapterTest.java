/*
 * Checks LeaveListAdapter on two leaves parsed from JSON with Gson. It covers the row fields
 * shown, the reset to dashes when a recycled row shows a leave with no user or leave type, and the
 * filter narrowing and restoring the list. Rows come from getView with a throwaway FrameLayout
 * parent. Filtering finishes asynchronously, so the filter test polls the count with await.
 */
package app.leave;

import static com.dalveno.generic.TestServer.await;
import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.redmin.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaveListAdapterTest {
    private LeaveListAdapter adapter;

    @Before
    public void setUp() {
        // Gson's default parsing accepts the unquoted keys and single-quoted strings. The second
        // leave has no userCode, and its dates span three days.
        List<UserLeaveDTO> leaves = new Gson().fromJson("["
                + "{user: {userName: 'rahim', userCode: 'FF-001'}, fromDate: '2024-03-05', toDate: '2024-03-05',"
                + " leaveType: {name: 'Casual'}, status: 'APPROVED'},"
                + "{user: {userName: 'karim'}, fromDate: '2024-03-10', toDate: '2024-03-12',"
                + " leaveType: {name: 'Sick'}, status: 'PENDING'}]",
                new TypeToken<List<UserLeaveDTO>>() {}.getType());
        adapter = new LeaveListAdapter(RuntimeEnvironment.getApplication(), leaves);
    }

    private TextView field(int position, int id) {
        // A null convertView makes the adapter inflate a fresh row each time, so no assertion sees
        // text left by another.
        View row = adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        return row.findViewById(id);
    }

    @Test
    public void rowsShowTheUserTheDatesTheTypeAndTheColouredStatus() {
        assertEquals("rahim", field(0, R.id.tv_user_name).getText().toString());
        // Equal from and to dates show a single date; differing ones show a "to" range, as the
        // next line expects.
        assertEquals("Date: 2024-03-05", field(0, R.id.tv_date).getText().toString());
        assertEquals("Date: 2024-03-10 to 2024-03-12", field(1, R.id.tv_date).getText().toString());
        assertEquals("-", field(1, R.id.tv_user_code).getText().toString());
        assertEquals("Leave type: Sick", field(1, R.id.tv_leave_type).getText().toString());
        Spanned status = (Spanned) field(0, R.id.tv_status).getText();
        assertEquals("APPROVED", status.toString());
        // The status text must carry a ForegroundColorSpan whose colour is the approved colour,
        // resolved through the application's resources.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.colorStatusApproved),
                status.getSpans(0, status.length(), ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void aRecycledRowShowsNoUserOrTypeForALeaveWithout() {
        List<UserLeaveDTO> leaves = new Gson().fromJson("["
                + "{user: {userName: 'rahim', userCode: 'FF-001'}, fromDate: '2024-03-05', toDate: '2024-03-05',"
                + " leaveType: {name: 'Casual'}, status: 'APPROVED'},"
                + "{fromDate: '2024-04-01', toDate: '2024-04-01', status: 'PENDING'}]",
                new TypeToken<List<UserLeaveDTO>>() {}.getType());
        LeaveListAdapter list = new LeaveListAdapter(RuntimeEnvironment.getApplication(), leaves);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Row 0's view, already filled with a user and a leave type, is passed back as convertView
        // for row 1, which has neither. The adapter must reset each field rather than keep the old
        // text.
        View row = list.getView(1, list.getView(0, null, parent), parent);
        assertEquals("-", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("-", ((TextView) row.findViewById(R.id.tv_user_code)).getText().toString());
        assertEquals("Leave type: -", ((TextView) row.findViewById(R.id.tv_leave_type)).getText().toString());
    }

    @Test
    public void theFilterMatchesAnyFieldIgnoringCaseAndAnEmptyOneRestoresAll() throws Exception {
        // The filter publishes its result later, so each step waits on await until the count
        // changes. "sick" matches only the second leave's type.
        adapter.getFilter().filter("sick");
        await(() -> adapter.getCount() == 1);
        assertEquals("karim", adapter.getItem(0).getUser().getUserName());
        // A date text also matches and selects the first leave; a null constraint brings both
        // leaves back.
        adapter.getFilter().filter("2024-03-05");
        await(() -> adapter.getCount() == 1 && adapter.getItem(0).getUser().getUserName().equals("rahim"));
        adapter.getFilter().filter(null);
        await(() -> adapter.getCount() == 2);
    }
}
