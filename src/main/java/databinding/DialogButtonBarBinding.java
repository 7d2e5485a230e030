/*
 * Looks up the Cancel and Apply buttons of an existing button bar once, so the dialog binding can
 * expose them as fields.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveno.redmin.R;

/** The binding of dialog_button_bar (Cancel and Apply), written by hand. */
public class DialogButtonBarBinding implements ViewBinding {
    private final View root;
    public final Button cancelButton;
    public final Button applyButton;

    private DialogButtonBarBinding(View root) {
        this.root = root;
        // findViewById returns null when the id is absent, so a root without these buttons leaves
        // the fields null.
        cancelButton = root.findViewById(R.id.cancel_button);
        applyButton = root.findViewById(R.id.apply_button);
    }

    /**
     * Does no inflation: root must be a view that already contains both buttons, such as the
     * included bar of an inflated dialog.
     */
    public static DialogButtonBarBinding bind(View root) {
        return new DialogButtonBarBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
