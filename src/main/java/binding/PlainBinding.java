/*
 * ViewDataBinding requires these overrides, and here each is a no-op or returns false: setVariable
 * rejects every variable, onFieldChange never requests a rebind.
 */
package binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The base of the hand-written bindings: a layout without binding variables or observed fields,
 * so there is nothing to execute or rebind.
 */
public abstract class PlainBinding extends ViewDataBinding {
    protected PlainBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
