/*
 * Exposes four database lists (customers, order items, product groups and products) as LiveData,
 * together with a Selection event that screens observe. All four lists come from DAO singletons
 * built on the application's AppDatabase. Screens share a chosen Selection through setSelection
 * and read it back through getSelection.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import dao.ProductGroupDao;
import dao.CustomerDao;
import dao.OrderItemDao;
import dao.ProductDao;

import java.util.List;

import util.SingleLiveEvent;

import entity.ProductGroup;
import entity.Customer;
import entity.OrderItem;
import entity.Product;

public class ListViewModel extends AndroidViewModel {

    private final LiveData<List<Customer>> customers;
    private final LiveData<List<OrderItem>> orderItems;
    private final LiveData<List<ProductGroup>> categories;
    private final LiveData<List<Product>> products;

    /**
     * Only setSelection writes this event, and getSelection hands it out as read-only LiveData.
     */
    private final SingleLiveEvent<Selection> selection = new SingleLiveEvent<>();

    /**
     * The application must be a DalveNoApplication, or the cast throws ClassCastException. All
     * four lists are fetched once here, so each getter returns the same LiveData for this
     * ViewModel's lifetime.
     */
    public ListViewModel(Application application) {
        super(application);
        DalveNoApplication dalveNoApplication = (DalveNoApplication) application;
        AppDatabase appDatabase = dalveNoApplication.getDatabase();
        customers = CustomerDao.getInstance(appDatabase).getAll();
        orderItems = OrderItemDao.getInstance(appDatabase).getAll();
        categories = ProductGroupDao.getInstance(appDatabase).getAll();
        products = ProductDao.getInstance(appDatabase).getAll();
    }

    public LiveData<List<Customer>> getCustomers() {
        return customers;
    }

    public LiveData<Selection> getSelection() {
        return selection;
    }

    public LiveData<List<Product>> getProducts() {
        return products;
    }

    public LiveData<List<ProductGroup>> getCategories() {
        return categories;
    }

    public LiveData<List<OrderItem>> getOrderItems() {
        return orderItems;
    }

    public void setSelection(Selection selection) {
        // postValue lets callers on any thread set a selection. Observers get it later on the main
        // thread, and if two posts come before that runs, only the later value is delivered.
        this.selection.postValue(selection);
    }
}
