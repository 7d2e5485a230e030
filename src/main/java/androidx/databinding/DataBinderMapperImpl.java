package androidx.databinding;

import android.view.View;

import com.dalveno.redmin.R;

/**
 * What the data-binding compiler would generate: DataBindingUtil asks it for the hand-written
 * binding class of each data-binding layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.sync_list_item) return new binding.SyncListItemBinding(view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
