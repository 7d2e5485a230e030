/*
 * Looks up the label, progress bar and two status icons once, in the constructor, and keeps them
 * in final fields.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveno.redmin.R;

/** Hand-written binding of layout sync_list_item (no variables): one download's status row. */
public class SyncListItemBinding extends PlainBinding {
    public final TextView syncItemLabel;
    public final ProgressBar syncItemProgressBar;
    public final ImageView syncItemStatusCompleted;
    public final ImageView syncItemStatusFailed;

    public SyncListItemBinding(View root) {
        // No DataBindingComponent and no observed fields, hence null and 0.
        super((Object) null, root, 0);
        syncItemLabel = root.findViewById(R.id.sync_item_label);
        syncItemProgressBar = root.findViewById(R.id.sync_item_progress_bar);
        syncItemStatusCompleted = root.findViewById(R.id.sync_item_status_completed);
        syncItemStatusFailed = root.findViewById(R.id.sync_item_status_failed);
        // setRootTag stores this binding on the root view, so it can be found again from that
        // view.
        setRootTag(root);
    }
}
