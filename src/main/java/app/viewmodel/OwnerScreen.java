/*
 * A Fragment that keeps the Owner it receives. The package-level static handleOwnerResult stores
 * its argument and replaces any earlier owner.
 */
package app.viewmodel;

import androidx.fragment.app.Fragment;

import entity.Owner;

/**
 * The screen that picks an owner through an OwnerDialog; OwnerCallback hands it the result, which
 * it keeps as its owner.
 */
public class OwnerScreen extends Fragment {
    private Owner owner;

    static void handleOwnerResult(OwnerScreen screen, Owner owner) {
        screen.owner = owner;
    }
}
