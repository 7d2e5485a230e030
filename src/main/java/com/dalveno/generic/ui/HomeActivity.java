/*
 * onCreate binds every dashboard view once to a LiveData of the view model, so later loads update
 * the screen without rebinding. refresh() only asks the view model to reload, through refreshAll
 * and loadMovements; the figures reach the views through those observers. It runs on every onStart
 * and whenever the SharedViewModel filter flag emits true. The team cards and the movement count
 * are kept as JSON text in KeyValueEntity values and parsed again on each emission. The tile list
 * is read once at creation, and its order also fixes which tile a list position opens.
 */
package com.dalveno.generic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.dto.microservice.PlanVisitOrderInvoiceKpiDto;
import com.dalveno.generic.ui.report.PendingListActivity;
import com.dalveno.generic.ui.report.ReportListActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.redmin.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import dashboard.DashboardFilterDialogFragment;
import dashboard.SharedViewModel;
import dashboard3.DashboardViewModel;
import entity.KeyValueEntity;
import model.MenuItem2;

/**
 * The home screen after sign-in: the dashboard that dashboard3.DashboardViewModel computes for the
 * signed-in user (header, team, movement and target figures, and the dashboard tiles), refreshed
 * on start and whenever the filter dialog applies a new filter. Its options menu opens the filter
 * dialog, the later sync, and the report and pending lists.
 */
public class HomeActivity extends DalveNoBaseActivity {
    /**
     * Set in onCreate and scoped to this activity by ViewModelProvider, so it lives through
     * configuration changes; refresh() and all observers use it.
     */
    private DashboardViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must be assigned before the observers below and before onStart calls refresh(), which
        // uses it.
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);

        show(viewModel.getHeaderText(), R.id.tv_header);
        show(viewModel.getSubtitle(), R.id.tv_subtitle);
        // Only an explicit true shows the spinner; false or null hides it with GONE, so it takes
        // no layout space.
        viewModel.getLoadingStatus().observe(this, loading ->
                findViewById(R.id.progress).setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        // Each card fills its format with two keys of a JSON summary; e.g.
        // {"present":5,"teamSize":8} fills home_team_presence with "5" and "8".
        card(viewModel.getTeamPresence(), R.id.tv_team_presence, R.string.home_team_presence, "present", "teamSize");
        card(viewModel.getTeamSummary(), R.id.tv_team_orders, R.string.home_team_orders, "orderCount", "orderAmount");
        card(viewModel.getTeamVisitSummary(), R.id.tv_team_visits, R.string.home_team_visits, "visitCount", "orderCount");
        // Shows the size of the JSON array held in the row's value: [{…},{…}] shows 2. A null row
        // clears the text.
        viewModel.getMovements().observe(this, row -> text(R.id.tv_movements, row == null ? ""
                : getString(R.string.home_movements, JsonParser.parseString(row.getValue()).getAsJsonArray().size())));
        // The target goes into the format first and the achievement second.
        viewModel.getTargetAchievement().observe(this, target -> text(R.id.tv_target,
                getString(R.string.home_target, target.getTarget(), target.getAchievement())));
        // Sums plan, visit and order over all KPI rows: rows (3,2,1) and (4,4,2) show 7, 6 and 3.
        // An empty list shows three zeros.
        viewModel.getPlanVisitKpi().observe(this, rows -> {
            int plan = 0, visit = 0, order = 0;
            for (PlanVisitOrderInvoiceKpiDto row : rows) {
                plan += row.getPlan();
                visit += row.getVisit();
                order += row.getOrder();
            }
            text(R.id.tv_kpi, getString(R.string.home_kpi, plan, visit, order));
        });

        // Read once here; titles keeps the same order, so a clicked position indexes the matching
        // tile in tiles.
        List<MenuItem2> tiles = viewModel.getDashboardMenuItems();
        List<String> titles = new ArrayList<>();
        for (MenuItem2 tile : tiles) {
            titles.add(tile.getTitle());
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> open(tiles.get(position)));

        // The filter flag arrives through a SharedViewModel scoped to this activity; only an
        // emitted true reloads, and false or null does nothing.
        new ViewModelProvider(this).get(SharedViewModel.class).getFilterChanged().observe(this, changed -> {
            if (Boolean.TRUE.equals(changed)) refresh();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, so coming back from sync, a report or a tile screen shows fresh
        // figures.
        refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // The dialog is shown under the tag "filter"; its effect comes back through the
            // SharedViewModel flag, not through this call.
            DashboardFilterDialogFragment.newInstance().show(getSupportFragmentManager(), "filter");
            return true;
        }
        // Sync without IS_FIRST_SYNC: the later sync, which keeps the search index and returns here.
        Class<?> screen = item.getItemId() == R.id.action_sync ? SyncActivity.class
                : item.getItemId() == R.id.action_reports ? ReportListActivity.class
                : item.getItemId() == R.id.action_pending ? PendingListActivity.class : null;
        // screen is null for any item not matched above, and such items fall through to the
        // superclass.
        if (screen != null) {
            startActivity(new Intent(this, screen));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both calls only start loading; their results reach the screen through the observers set in
     * onCreate.
     */
    private void refresh() {
        viewModel.refreshAll();
        viewModel.loadMovements();
    }

    /** Opens a tile's screen with the tile's bundle; a tile that names no screen opens nothing. */
    private void open(MenuItem2 tile) {
        if (tile.getActivityClass() == null) return;
        Intent intent = new Intent(this, tile.getActivityClass());
        // Extras are copied only when the tile carries a bundle, so a tile without one opens a
        // screen with no extras.
        if (tile.getBundle() != null) intent.putExtras(tile.getBundle());
        startActivity(intent);
    }

    /**
     * Binds a text LiveData to a view for the activity's lifetime; each new value replaces the
     * shown text.
     */
    private void show(LiveData<String> live, int viewId) {
        live.observe(this, value -> text(viewId, value));
    }

    /** Shows two fields of a card's summary, kept as JSON in the key-value table. */
    private void card(LiveData<KeyValueEntity> live, int viewId, int format, String first, String second) {
        live.observe(this, row -> {
            if (row == null) return;
            // Parsed again on every emission; both keys are read with getAsString, so a number
            // such as 12.5 shows as "12.5".
            JsonObject summary = JsonParser.parseString(row.getValue()).getAsJsonObject();
            text(viewId, getString(format, summary.get(first).getAsString(), summary.get(second).getAsString()));
        });
    }

    /**
     * The id must name a TextView in activity_home, because the found view is cast to TextView.
     */
    private void text(int viewId, String value) {
        ((TextView) findViewById(viewId)).setText(value);
    }
}
