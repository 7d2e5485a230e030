package com.dalveno.generic.ui.asset;

import static com.dalveno.generic.TestServer.await;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.TestServer;
import com.dalveno.redmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetListFragmentTest {
    @Test
    public void listsTheCustomersAssetsFromTheServer() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TestServer.signIn(activity, "rahim", "rahim123", 1);
        AssetListFragment fragment = new AssetListFragment();
        Bundle args = new Bundle();
        args.putLong("CUSTOMER_ID_KEY", 1L);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Visi cooler 300 L", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("SB-0102", ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
    }
}
