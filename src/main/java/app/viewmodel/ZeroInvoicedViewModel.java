/*
 * Debounces search text and turns zero-invoiced customer info into customer DTOs. search schedules
 * the text on a main-thread Handler after 600 ms and cancels any earlier pending post, so
 * searchText changes only once calls pause. setZeroInvoicedCustomers records each last sales date
 * by customer id, then posts the customers the repository returns for those ids.
 */
package app.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.microservice.ZeroInvoicedCustomerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import repository.OrderRepository;

public class ZeroInvoicedViewModel extends AndroidViewModel {

    private MutableLiveData<String> searchText = new MutableLiveData<>();
    private final MutableLiveData<List<CustomerDTO>> customers = new MutableLiveData<>();
    private Map<Long, String> lastSalesDates = new HashMap<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingSearch;
    private OrderRepository repository;

    public ZeroInvoicedViewModel(Application application) {
        super(application);
        repository = new OrderRepository(application.getApplicationContext());
    }

    private void postSearchText(String text) {
        // setValue is valid here because this only runs from the Handler bound to the main looper.
        searchText.setValue(text);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes a queued search so that it does not fire after the ViewModel is cleared.
        if (pendingSearch != null) handler.removeCallbacks(pendingSearch);
    }

    public LiveData<List<CustomerDTO>> getCustomers() {
        return customers;
    }

    public Map<Long, String> getLastSalesDates() {
        return lastSalesDates;
    }

    public LiveData<String> getSearchText() {
        return searchText;
    }

    public void search(String text) {
        // Example: search("a"), then search("ab") 200 ms later, cancels the first post, and only
        // "ab" reaches searchText, about 800 ms after the first call.
        if (pendingSearch != null) handler.removeCallbacks(pendingSearch);
        pendingSearch = () -> postSearchText(text);
        handler.postDelayed(pendingSearch, 600L);
    }

    public void setZeroInvoicedCustomers(List<ZeroInvoicedCustomerInfo> dtos) {
        List<Long> customerIds = new ArrayList<>();
        // A null list still leads to a repository lookup, made with an empty id list.
        if (dtos != null) {
            for (ZeroInvoicedCustomerInfo dto : dtos) {
                customerIds.add(dto.getId());
                // A repeated id overwrites the earlier date. The map is never cleared, so entries
                // from earlier calls stay.
                lastSalesDates.put(dto.getId(), dto.getLastSalesDate());
            }
        }
        // The repository lookup runs on the calling thread, and postValue delivers the result on
        // the main thread.
        customers.postValue(repository.getCustomersByIds(customerIds));
    }

}
