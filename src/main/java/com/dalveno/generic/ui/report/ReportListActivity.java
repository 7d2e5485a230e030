/*
 * Lists NavigationMenu's items in a ListView through ReportAdapter, which opens each item's
 * activity on click; initViews must set listView before initData fills it.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.widget.ListView;

import base.BaseActivity;

import app.session.NavigationMenu;

import com.dalveno.redmin.R;

import java.util.List;

import model.MenuItem2;

public class ReportListActivity extends BaseActivity {
    private ListView listView;

    private void populateList() {
        // Uses the same item source as ReportFragment, shown here as a plain list rather than a
        // MenuFragment.
        List<MenuItem2> menuItems = NavigationMenu.buildMenuItems(this);
        ReportAdapter adapter = new ReportAdapter(this, menuItems);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_report_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        super.initData();
        populateList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
