/*
 * Holds a customer list in LiveData for observers: setCustomers replaces it, clearCustomers sets
 * it to null, and filterCustomers replaces it with StringUtils.intersect of the current value and
 * the given list.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.CustomerDTO;

import java.util.List;

import util.StringUtils;

public class CustomerViewModel extends AndroidViewModel {

    private MutableLiveData<List<CustomerDTO>> customers = new MutableLiveData<>();

    public CustomerViewModel(Application application) {
        super(application);
    }

    public void filterCustomers(List<CustomerDTO> customers) {
        setCustomers(StringUtils.intersect(this.customers.getValue(), customers));
    }

    public MutableLiveData<List<CustomerDTO>> getCustomers() {
        return customers;
    }

    public void clearCustomers() {
        setCustomers(null);
    }

    public void setCustomers(List<CustomerDTO> customers) {
        // LiveData.setValue must run on the main thread, so every method here must be called on
        // the main thread.
        this.customers.setValue(customers);
    }

}
