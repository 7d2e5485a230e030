/*
 * newInstance stores the items in the arguments Bundle as a Serializable list. onCreateView reads
 * them back and builds a RecyclerView in code, with a linear layout, dividers and a
 * MenuListAdapter. Keeping the items in the arguments lets them survive when the system recreates
 * the fragment.
 */
package menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.MenuItem2;

/**
 * A vertical list of the menu items it is given, shown through MenuListAdapter.
 */
public class MenuFragment extends Fragment {
    private static final String ARG_MENU_ITEMS = "MENU_ITEMS";

    /**
     * The parameter is an ArrayList because putSerializable needs a Serializable type. Each
     * MenuItem2 writes its own Bundle through its custom writeObject.
     */
    public static MenuFragment newInstance(ArrayList<MenuItem2> items) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MENU_ITEMS, items);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        // The divider follows the layout manager's orientation, which is vertical by default.
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), layoutManager.getOrientation()));
        // The cast is unchecked. A fragment made without newInstance has no arguments, and
        // requireArguments then throws.
        List<MenuItem2> items = (List<MenuItem2>) requireArguments().getSerializable(ARG_MENU_ITEMS);
        recyclerView.setAdapter(new MenuListAdapter(requireContext(), items));
        return recyclerView;
    }
}
