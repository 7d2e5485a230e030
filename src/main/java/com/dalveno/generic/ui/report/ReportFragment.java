/*
 * Hosts the navigation menu inside a report screen. It inflates the report layout, sets the
 * back-arrow indicator, and puts a MenuFragment built from NavigationMenu's items into the menu
 * container through the child fragment manager.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.session.NavigationMenu;

import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.Objects;

import menu.MenuFragment;
import model.MenuItem2;

public class ReportFragment extends Fragment {
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        if (getActivity() != null) {
            androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // Throws NullPointerException when the host activity has no support action bar.
            Objects.requireNonNull(actionBar);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        // Menu fragment
        MenuFragment fragment = MenuFragment.newInstance((ArrayList<MenuItem2>) NavigationMenu.buildMenuItems(getContext()));
        // The menu list above is cast to ArrayList for newInstance, which throws
        // ClassCastException if NavigationMenu returns another List type. The child manager ties
        // the menu fragment to this fragment's lifecycle.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace removes any menu fragment already in the container, so recreating the view does
        // not stack copies; commit applies the change after this view is returned.
        fragmentTransaction.replace(R.id.menu_fragment_container, fragment);
        fragmentTransaction.commit();
        return view;
    }
}
