package com.dalveno.generic.ui.report;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

import model.MenuItem2;

/**
 * Adapter for MenuItem2 rows with a title and icon; a click starts the row's activity with its
 * bundle as extras.
 */
public class ReportAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null after construction: a null list becomes empty, so getCount returns 0.
     */
    private List<? extends MenuItem2> items;

    ReportAdapter(Context context, List<? extends MenuItem2> items) {
        this.context = context;
        this.items = items;
        if (this.items == null) this.items = new ArrayList<>();
    }

    /**
     * <p>This hook is responsible to execute the command when an item is clicked from the list</p>
     *
     * @param item the {@link MenuItem2} which is clicked by the user
     */
    private void onItemClick(MenuItem2 item, View view) {
        Class<?> itemActivityClass = item.getActivityClass();
        startItemActivity(itemActivityClass, item.getBundle());
    }


    /**
     * <p>This method is responsible to start another activity accordingly to the passed menu item</p>
     *
     * @param itemActivityClass {@link Class} of the activity to be invoked
     * @param bundle            {@link Bundle} of the activity to be invoked
     */
    private void startItemActivity(Class<?> itemActivityClass, Bundle bundle) {
        // A null class means there is no screen to open, so the click is ignored.
        if (itemActivityClass == null) return;
        Intent intent = new Intent(this.context, itemActivityClass);
        if (bundle != null) intent.putExtras(bundle);
        // The context must be able to start activities; the callers here pass their own activity.
        context.startActivity(intent);
    }


    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem2 getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable when the list contents change.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when given one; inflating with a null parent drops the layout
        // params of the row's root.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                view = layoutInflater.inflate(R.layout.listitem_report, null);
            }
        }
        if (view == null) {
            return null;
        }
        TextView tvModuleTitle = view.findViewById(R.id.tv_title);
        ImageView imageView = view.findViewById(R.id.iv_report);
        MenuItem2 item = getItem(i);
        if (item != null) {
            if (item.getTitle() != null) {
                tvModuleTitle.setText(item.getTitle());
            }

            // An icon id with no matching resource leaves the image unchanged instead of failing
            // the whole row.
            try {
                imageView.setImageDrawable(context.getResources().getDrawable(item.getIcon()));
            } catch (Resources.NotFoundException ignored) {
            }

            // set on click listener
            if (item.getActivityClass() != null) {
                view.setOnClickListener(view1 -> onItemClick(item, view1));
            } else {
                view.setOnClickListener(null);
            }
        }
        return view;
    }
}
