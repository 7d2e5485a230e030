/*
 * Binds the filter dialog layout by hand: it looks up the market container, wraps the included
 * button bar, then tags the root and schedules a first bind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import binding.PlainBinding;

import com.dalveno.redmin.R;

/** The binding of dashboard_v2_filter_dialog_fragment, written by hand. */
public class DashboardV2FilterDialogFragmentBinding extends PlainBinding {
    public final FrameLayout marketFragmentContainer;
    public final DialogButtonBarBinding buttonBar;

    public DashboardV2FilterDialogFragmentBinding(Object component, View root) {
        super(component, root, 0);
        marketFragmentContainer = root.findViewById(R.id.market_fragment_container);
        // The included bar is bound from its own root view, so its buttons are searched only
        // inside it.
        buttonBar = DialogButtonBarBinding.bind(root.findViewById(R.id.button_bar));
        // The root's tag is cleared first, then setRootTag stores this binding on it.
        // invalidateAll follows once the fields are set.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
