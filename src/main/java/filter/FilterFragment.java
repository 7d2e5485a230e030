/*
 * Shows a date picker and reports each day the user picks as a new FilterModel. newInstance
 * supplies the starting day, which is read when the view is built. setOnFilterChangedListener
 * supplies where changes go, and it can be set before or after the view exists because the
 * listener field is read on each change.
 */
package filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalveno.redmin.R;

import java.util.Calendar;

import entity.FilterModel;

/** The dashboard's filter form: a day picker that reports each change of the day. */
public class FilterFragment extends Fragment {
    public interface OnFilterChangedListener {
        void onFilterChanged(FilterModel filter);
    }

    /**
     * Set only by newInstance and read once in onCreateView; picks never write back into it.
     */
    private FilterModel filter;
    private OnFilterChangedListener listener;

    /** A form starting from the given state; null starts from today. */
    public static FilterFragment newInstance(FilterModel filter) {
        FilterFragment fragment = new FilterFragment();
        fragment.filter = filter;
        return fragment;
    }

    public void setOnFilterChangedListener(OnFilterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        // Falls back to today when there is no filter or it holds no date.
        Calendar start = filter != null && filter.getDate() != null ? filter.getDate() : Calendar.getInstance();
        DatePicker picker = view.findViewById(R.id.date_picker);
        // DatePicker months are zero-based like Calendar.MONTH, so the values pass straight
        // through both ways.
        picker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), (p, year, month, day) -> {
            // Each change builds a fresh FilterModel, leaving the starting one untouched.
            FilterModel changed = new FilterModel();
            // getInstance starts at the current moment and set replaces only year, month and day:
            // picking 5 March at 14:20 gives 5 March 14:20, not midnight.
            Calendar date = Calendar.getInstance();
            date.set(year, month, day);
            changed.setDate(date);
            // With no listener set, the change is dropped.
            if (listener != null) listener.onFilterChanged(changed);
        });
        return view;
    }
}
