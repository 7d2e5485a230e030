/*
 * Passes OwnerDialog.Listener events to static helpers. A result goes to
 * OwnerScreen.handleOwnerResult with the stored screen, and a selection change goes to
 * OwnerDialogs.onOwnerSelected with this callback.
 */
package app.viewmodel;

import dialog.OwnerDialog;
import dialog.OwnerDialogs;

import entity.Owner;

public final class OwnerCallback implements OwnerDialog.Listener {
    public final OwnerScreen owner;

    public OwnerCallback(OwnerScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onOwnerResult(Owner owner) {
        // this.owner is the stored screen, and the parameter owner is the dialog's result.
        OwnerScreen.handleOwnerResult(this.owner, owner);
    }

    @Override
    public void onOwnerSelected(Owner owner, boolean selected) {
        OwnerDialogs.onOwnerSelected(this, owner, selected);
    }
}
