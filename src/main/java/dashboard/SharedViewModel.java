/*
 * A ViewModel shared by the dashboard and its filter dialog: a single request object plus a flag
 * that signals when the dialog has changed it.
 */
package dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import payment.PaymentRequest;

/**
 * The screen's filter, shared by the dashboard and its filter dialog; the dialog's Apply changes
 * it and raises the changed flag that the dashboard observes.
 */
public class SharedViewModel extends ViewModel {
    /**
     * One request for the screen's lifetime, changed in place. Because it is not LiveData,
     * observers learn of changes only through filterChanged.
     */
    private final PaymentRequest filter = new PaymentRequest();
    private final MutableLiveData<Boolean> filterChanged = new MutableLiveData<>();

    public PaymentRequest getFilter() {
        return filter;
    }

    public void setFilterChanged(boolean changed) {
        // Main thread only. Setting true again still notifies observers, so every Apply reaches
        // the dashboard.
        filterChanged.setValue(changed);
    }

    public LiveData<Boolean> getFilterChanged() {
        return filterChanged;
    }
}
