/*
 * Shows the order menu from OrderMenuFactory in a vertical RecyclerView with dividers, using
 * MenuListAdapter for the rows. initViews finds the RecyclerView and initData then fills it, so
 * that order is required.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import app.session.OrderMenuFactory;

import com.dalveno.redmin.R;

import menu.MenuListAdapter;

import java.util.List;

import model.MenuItem2;

public class SaveListActivity extends BaseActivity {
    private RecyclerView recyclerView;

    private void populateList() {
        List<MenuItem2> menuItems = OrderMenuFactory.buildOrderMenu(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The divider takes the layout manager's orientation, so its lines separate the rows of
        // the vertical list.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        // A fixed size lets the RecyclerView skip measuring itself again when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        MenuListAdapter adapter = new MenuListAdapter(this, menuItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_save_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = findViewById(R.id.recycler_view);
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
