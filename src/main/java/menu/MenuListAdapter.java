/*
 * onCreateViewHolder inflates a report row, and the ViewHolder finds its title and icon views
 * once. onBindViewHolder fills them and sets or clears the tap handler. A null list is replaced by
 * an empty one, so the adapter shows no rows instead of failing.
 */
package menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

import model.MenuItem2;

/**
 * Menu rows with a title and an icon; a tap on a row that names an activity starts it with the
 * row's bundle as extras, as ReportAdapter does. Rows that carry only a navigation id do nothing.
 */
public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.ViewHolder> {
    private final Context context;
    /**
     * The wildcard lets lists of subclasses such as ActivityMenuItem be passed in directly.
     */
    private final List<? extends MenuItem2> items;

    public MenuListAdapter(Context context, List<? extends MenuItem2> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuItem2 item = items.get(position);
        holder.title.setText(item.getTitle());
        // getIcon must be a valid drawable resource id; zero or an unknown id makes getDrawable
        // throw.
        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, item.getIcon()));
        // Clearing the listener on rows without an activity matters because recycled views would
        // otherwise keep an earlier row's click action.
        holder.itemView.setOnClickListener(item.getActivityClass() == null ? null : view -> {
            Intent intent = new Intent(context, item.getActivityClass());
            // The bundle is added only when it is present, so an item without one starts the
            // activity with no extras.
            if (item.getBundle() != null) intent.putExtras(item.getBundle());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView icon;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            icon = view.findViewById(R.id.iv_report);
        }
    }
}
