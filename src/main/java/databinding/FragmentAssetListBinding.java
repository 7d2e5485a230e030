/*
 * Binds fragment_asset_list by looking up its RecyclerView once and marking the root with this
 * binding; it has no variables to rebind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import binding.PlainBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.redmin.R;

/** Hand-written binding of layout fragment_asset_list (no variables). */
public class FragmentAssetListBinding extends PlainBinding {
    public final RecyclerView recyclerView;

    public FragmentAssetListBinding(View root) {
        super((Object) null, root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
        setRootTag(root);
    }

    public static FragmentAssetListBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller must add the root to its
        // container.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_asset_list, null, false);
    }
}
