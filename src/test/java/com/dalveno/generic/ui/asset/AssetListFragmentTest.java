/*
 * Checks that the asset list fragment, given a customer id in its arguments, fills its
 * RecyclerView from data stored by a full sync against the test server. The test waits for the
 * home screen to start before it reads the customer from the database. The fragment is hosted in a
 * bare AppCompatActivity, so it runs apart from the app's own screens.
 */
package com.dalveno.generic.ui.asset;

import static com.dalveno.generic.TestServer.await;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.TestServer;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.redmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import entity.Customer;

@RunWith(RobolectricTestRunner.class)
public class AssetListFragmentTest {
    @Test
    public void listsTheCustomersAssetsFromTheServer() throws Exception {
        DalveNoApplication app = (DalveNoApplication) RuntimeEnvironment.getApplication();
        TestServer.awaitStarted(TestServer.sync(app, "rahim", 1), HomeActivity.class);
        // Moni Store, the first of rahim's synced customers.
        Customer customer = app.getDatabase().getCustomerDao().getByIds(List.of(11L, 12L)).get(0);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AssetListFragment fragment = new AssetListFragment();
        Bundle args = new Bundle();
        // The argument key is a literal string, so it must match the key the fragment reads.
        args.putLong("CUSTOMER_ID_KEY", customer.getId());
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        // The adapter fills in later, so the test polls until both rows are there before it lays
        // out the list.
        await(() -> list.getAdapter().getItemCount() == 2);
        // A manual measure and a layout at 480 by 800 make the RecyclerView create child views;
        // without them, getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Visi cooler 300 L", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("SB-0102", ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
    }
}
