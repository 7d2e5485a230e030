/*
 * Shows a searchable list of notices in a RecyclerView. setAllNotices stores the full list and
 * shows it. NoticeFilter searches that full list by title or announcement text and passes its
 * result to setDisplayedNotices, which replaces the shown list and refreshes every row. Rows bind
 * each notice through data binding, use a different background for unseen notices, and open a
 * details screen on tap when the adapter's context is an activity.
 */
package app.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.MyNoticeListDTO;
import com.dalveno.generic.ui.notice.NoticeDetailsActivity;
import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

import databinding.NoticeListItemBinding;

public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.NoticeViewHolder> implements Filterable {
    /**
     * Source list for filtering. After setAllNotices with a non-null list, displayedNotices is
     * this same list object; after a non-empty search it is a separate filtered list.
     */
    private List<MyNoticeListDTO> allNotices = new ArrayList<>();
    private List<MyNoticeListDTO> displayedNotices = new ArrayList<>();
    private Context context;
    private NoticeFilter noticeFilter;

    public NoticeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NoticeListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.notice_list_item, parent, false);
        return new NoticeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        // position indexes the shown, possibly filtered, list and not allNotices.
        MyNoticeListDTO notice = displayedNotices.get(position);
        holder.binding.setNotice(notice);
        holder.binding.executePendingBindings();

        // Both branches set a color because a recycled holder would otherwise keep the previous
        // row's background.
        if(notice.isSeen()){
            holder.binding.noticeLayout.setBackgroundColor(context.getResources().getColor(R.color.colorComponentBackground));
        } else {
            holder.binding.noticeLayout.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlueBackground));
        }

        // The listener is replaced on every bind and captures the notice bound at this position.
        holder.itemView.setOnClickListener(view -> {
            openNoticeDetails(notice, view);
        });
    }

    @Override
    public int getItemCount() {
        return displayedNotices.size();
    }

    private void openNoticeDetails(MyNoticeListDTO notice, View view) {
        // With a context that is not an activity the tap does nothing; the notice id is passed as
        // a Serializable extra under NOTICE_ID.
        if(context instanceof Activity){
            Intent intent = new Intent(context, NoticeDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NOTICE_ID", notice.getId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static class NoticeViewHolder extends RecyclerView.ViewHolder {
        NoticeListItemBinding binding;
        public NoticeViewHolder(NoticeListItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * A null argument is stored as an empty list for filtering, and setDisplayedNotices
     * substitutes its own empty list for display. Filter results always come from the list set by
     * the latest call.
     */
    public void setAllNotices(List<MyNoticeListDTO> all) {
        this.allNotices = all;
        if (allNotices == null) {
            allNotices = new ArrayList<>();
        }
        setDisplayedNotices(all);
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so every getFilter call returns the same filter.
        if(noticeFilter == null){
            noticeFilter = new NoticeFilter();
        }
        return noticeFilter;
    }

    private void setDisplayedNotices(List<MyNoticeListDTO> displayedNotices) {
        this.displayedNotices = displayedNotices;
        if(this.displayedNotices == null) {
            this.displayedNotices = new ArrayList<>();
        }
        this.notifyDataSetChanged();
    }

    public class NoticeFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns allNotices itself rather than a copy, so clearing
            // the search shows the full list again. Searching "fee", for example, keeps only
            // notices whose title or announcement contains "fee".
            if (constraint != null && constraint.length() != 0) {
                List<MyNoticeListDTO> filterList = new ArrayList<>();
                String strConstraint = constraint.toString();
                for (MyNoticeListDTO notice : allNotices) {
                    if (matchesNotice(notice, strConstraint)) {
                        filterList.add(notice);
                    }
                }

                results.values = filterList;
                results.count = filterList.size();
            }
            else {
                results.values = allNotices;
                results.count = allNotices.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the main thread after performFiltering has run on a worker
            // thread, which is why the adapter is changed only here.
            setDisplayedNotices((List<MyNoticeListDTO>) results.values);
        }

        /**
         * Null entries never match. The announcement is checked only when the title does not
         * contain the text.
         */
        private boolean matchesNotice(MyNoticeListDTO notice, String strConstraint) {
            if (notice == null) {
                return false;
            }
            if (StringUtils.contains(notice.getTitle(), strConstraint)) {
                return true;
            }
            else if (StringUtils.contains(notice.getAnnouncement(), strConstraint)) {
                return true;
            }
            else {
                return false;
            }
        }
    }
}
