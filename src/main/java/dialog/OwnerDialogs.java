/*
 * Holds the default handling of an owner tick for OwnerDialog.Listener as a static helper; it has
 * no state and cannot be instantiated.
 */
package dialog;

import entity.Owner;

/**
 * What an OwnerDialog.Listener does with a selection unless it says otherwise: an owner that is
 * selected becomes the result.
 */
public final class OwnerDialogs {
    private OwnerDialogs() {
    }

    public static void onOwnerSelected(OwnerDialog.Listener listener, Owner owner, boolean selected) {
        // A cleared owner (selected false) is dropped, and the listener hears nothing about it.
        if (selected) listener.onOwnerResult(owner);
    }
}
