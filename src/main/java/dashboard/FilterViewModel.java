/*
 * Holds the filter request that the dialog's form edits, as LiveData, so the form's views follow
 * it until Apply.
 */
package dashboard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import payment.PaymentRequest;

/** The filter dialog's draft: the request its form edits until Apply. */
public class FilterViewModel extends ViewModel {
    private final MutableLiveData<PaymentRequest> filter = new MutableLiveData<>();

    public MutableLiveData<PaymentRequest> getFilter() {
        return filter;
    }

    public void setFilter(PaymentRequest request) {
        // LiveData's setValue must be called on the main thread, and observers are notified
        // immediately.
        filter.setValue(request);
    }
}
