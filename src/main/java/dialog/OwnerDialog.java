/*
 * Defines the callbacks an owner picker reports to; ticking or clearing an owner goes through
 * onOwnerSelected, and choosing one goes through onOwnerResult.
 */
package dialog;

import entity.Owner;

/**
 * The owner picker: its listener hears of each owner ticked or cleared and of the owner chosen.
 */
public class OwnerDialog {

    public interface Listener {
        void onOwnerResult(Owner owner);

        /**
         * By default this defers to OwnerDialogs, so an implementer gets "tick means choose"
         * unless it overrides this method.
         */
        default void onOwnerSelected(Owner owner, boolean selected) {
            OwnerDialogs.onOwnerSelected(this, owner, selected);
        }
    }
}
