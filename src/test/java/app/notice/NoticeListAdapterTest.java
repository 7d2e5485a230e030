/*
 * Checks NoticeListAdapter inside a real RecyclerView that a Robolectric activity hosts. setUp
 * feeds the adapter two notices parsed from JSON and lays the list out. The tests then read the
 * bound row views, tap a row to capture the intent it starts, and run the adapter's filter. Rows
 * can only be looked up by index after a layout pass, so every change to the adapter's items is
 * followed by layout() before any row is read.
 */
package app.notice;

import static com.dalveno.generic.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.MyNoticeListDTO;
import com.dalveno.generic.ui.notice.NoticeDetailsActivity;
import com.dalveno.redmin.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeListAdapterTest {
    private AppCompatActivity activity;
    private NoticeListAdapter adapter;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Gson's default lenient parsing accepts the unquoted keys and the single-quoted strings.
        // Notice 7 is marked seen and notice 8 unseen, and the background assertions rely on that
        // difference.
        List<MyNoticeListDTO> notices = new Gson().fromJson("["
                + "{id: 7, title: 'Stock count', announcement: 'Count the stock on Friday', seen: true},"
                + "{id: 8, title: 'Holiday', announcement: 'The office is closed on Monday', seen: false}]",
                new TypeToken<List<MyNoticeListDTO>>() {}.getType());
        adapter = new NoticeListAdapter(activity);
        adapter.setAllNotices(notices);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Without this pass the RecyclerView has no child views, and getChildAt would return null.
        layout();
    }

    private void layout() {
        // A zero measure spec is UNSPECIFIED, so the list measures freely. The fixed 480x800
        // bounds then leave room for both rows to be created as children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    private String text(int row, int id) {
        // row indexes the visible child views. That matches the adapter position only because both
        // rows fit without scrolling.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private int background(int row) {
        // The cast assumes the row background is a plain ColorDrawable. Any other drawable makes
        // this helper throw ClassCastException.
        return ((ColorDrawable) list.getChildAt(row).findViewById(R.id.notice_layout).getBackground()).getColor();
    }

    @Test
    public void rowsShowTheNoticeAndTellUnseenOnesApart() {
        assertEquals("Stock count", text(0, R.id.tv_title));
        assertEquals("The office is closed on Monday", text(1, R.id.tv_announcement));
        // The seen notice gets the normal component colour and the unseen one the light blue
        // colour. Both are compared as resolved ARGB ints.
        assertEquals(activity.getColor(R.color.colorComponentBackground), background(0));
        assertEquals(activity.getColor(R.color.colorLightBlueBackground), background(1));
    }

    @Test
    public void aTapOpensTheNoticeDetailsWithItsId() {
        list.getChildAt(1).performClick();
        // Robolectric records the intent instead of launching the activity, so the next started
        // activity is the one this click produced.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The extra must be a boxed Long 8, the id of the second row; an Integer would not be
        // equal.
        assertEquals(8L, started.getSerializableExtra("NOTICE_ID"));
    }

    @Test
    public void theFilterMatchesTitleOrAnnouncementAndAnEmptyOneRestoresAll() throws Exception {
        // The uppercase query still matches "closed on Monday", so matching ignores case.
        // Filtering finishes asynchronously, hence the wait on the item count.
        adapter.getFilter().filter("MONDAY");
        await(() -> adapter.getItemCount() == 1);
        // The filtered data only reaches the child views after another layout pass.
        layout();
        assertEquals("Holiday", text(0, R.id.tv_title));
        adapter.getFilter().filter("");
        // An empty query brings back both notices.
        await(() -> adapter.getItemCount() == 2);
    }
}
