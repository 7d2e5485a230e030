/*
 * Shows leave records as list rows and narrows them by a text query. The adapter keeps two lists:
 * the full set given at construction and the set currently shown. getCount, getItem and getView
 * read the shown list, while the filter searches the full one. The filter builds its result in
 * performFiltering, then publishResults swaps the shown list and notifies the view. Each row shows
 * the user, a single date or a date range, the leave type and a styled status.
 */
package app.leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

import util.DialogUtils;
import util.StringUtils;

public class LeaveListAdapter extends ArrayAdapter<UserLeaveDTO> {
    private Context context;
    /**
     * List that getCount, getItem and getView read; publishResults replaces it with each filter
     * result.
     */
    private List<UserLeaveDTO> displayedLeaves;
    /**
     * Full list that filtering searches; nothing replaces it after construction, so an empty query
     * brings back every row.
     */
    private List<UserLeaveDTO> allLeaves;
    private LayoutInflater inflater;
    private LeaveFilter filter;

    public LeaveListAdapter(Context context, List<UserLeaveDTO> leaves) {
        // The superclass gets no items; the count and each item come from the overridden methods,
        // which read displayedLeaves.
        super(context, R.layout.listitem_leave);
        this.context = context;
        this.displayedLeaves = leaves;
        // Both fields start as the same list object, so until a filter runs the shown rows are
        // exactly the given list.
        this.allLeaves = leaves;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null input becomes one empty list shared by both fields, so counting, lookup and
        // filtering need no null checks.
        if (displayedLeaves == null) {
            displayedLeaves = new ArrayList<>();
            allLeaves = displayedLeaves;
        }
    }

    @Override
    public UserLeaveDTO getItem(int position) {
        return displayedLeaves.get(position);
    }

    @Override
    public int getCount() {
        return displayedLeaves.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and reused, so later calls share one instance.
        if (filter == null) {
            filter = new LeaveFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id, so ids change when filtering changes the shown list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are reused through the ViewHolder tag. A dto without a user or leave type shows
        // the not-available text in those fields, not the recycled row's.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_leave, null);
            holder = new ViewHolder();
            holder.userName = convertView.findViewById(R.id.tv_user_name);
            holder.userCode = convertView.findViewById(R.id.tv_user_code);
            holder.date = convertView.findViewById(R.id.tv_date);
            holder.leaveType = convertView.findViewById(R.id.tv_leave_type);
            holder.status = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserLeaveDTO dto = this.getItem(position);
        if (dto != null) {
            if (dto.getUser() != null) {
                holder.userName.setText(DialogUtils.getTextOrDefault(context, dto.getUser().getUserName()));
                holder.userCode.setText(DialogUtils.getTextOrDefault(context, dto.getUser().getUserCode()));
            } else {
                holder.userName.setText(DialogUtils.getTextOrDefault(context, null));
                holder.userCode.setText(DialogUtils.getTextOrDefault(context, null));
            }
            // Equal from and to dates are printed once with the single-date string; otherwise the
            // range string takes the from date, then the to date.
            if (StringUtils.isEqual(dto.getFromDate(), dto.getToDate())) {
                String s = String.format(context.getResources().getString(R.string.leave_date_same), dto.getFromDate());
                holder.date.setText(s);
            } else {
                String s = String.format(context.getResources().getString(R.string.leave_date_range), dto.getFromDate(), dto.getToDate());
                holder.date.setText(s);
            }
            if (dto.getLeaveType() != null) {
                CharSequence s =
                        DialogUtils.getFormattedText(context, R.string.leave_type_tv, dto.getLeaveType().getName());
                holder.leaveType.setText(s);
            } else {
                // With no leave type the label still appears, formatted with a null value.
                holder.leaveType.setText(DialogUtils.getFormattedText(context, R.string.leave_type_tv, null));
            }
            // The status text comes back styled, so it is set as spannable to keep its spans.
            CharSequence s = DialogUtils.getStatusText(context, dto.getStatus());
            holder.status.setText(s, TextView.BufferType.SPANNABLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView userName;
        TextView userCode;
        TextView date;
        TextView leaveType;
        TextView status;
    }

    public class LeaveFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns the full list itself, not a copy.
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = allLeaves;
                filterResults.count = allLeaves.size();
            } else {
                List<UserLeaveDTO> filteredLeaves = new ArrayList<>();
                // A record is kept if any of its text fields contains the query, and kept records
                // stay in their original order.
                for (UserLeaveDTO leave : allLeaves) {
                    if (matches(leave, constraint.toString())) {
                        filteredLeaves.add(leave);
                    }
                }
                filterResults.values = filteredLeaves;
                filterResults.count = filteredLeaves.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android runs this on the UI thread after performFiltering. It swaps in the result
            // and redraws. A null result becomes an empty list so getCount cannot fail.
            displayedLeaves = (List<UserLeaveDTO>) results.values;
            if (displayedLeaves == null) {
                displayedLeaves = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        /**
         * Checks user name, user code, from date, to date, leave type name and status in that
         * order and returns at the first field containing the query. A null record does not match;
         * a missing user or leave type only skips its fields.
         */
        private boolean matches(UserLeaveDTO item, String s) {
            if (item == null) return false;
            if (item.getUser() != null) {
                boolean b1 = StringUtils.contains(item.getUser().getUserName(), s);
                if (b1) return true;
                boolean b2 = StringUtils.contains(item.getUser().getUserCode(), s);
                if (b2) return true;
            }
            boolean b3 = StringUtils.contains(item.getFromDate(), s);
            if (b3) return true;
            boolean b4 = StringUtils.contains(item.getToDate(), s);
            if (b4) return true;
            if (item.getLeaveType() != null) {
                boolean b5 = StringUtils.contains(item.getLeaveType().getName(), s);
                if (b5) return true;
            }
            return StringUtils.contains(item.getStatus(), s);
        }
    }
}
