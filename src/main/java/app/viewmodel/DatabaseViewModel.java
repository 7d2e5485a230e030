/*
 * Gives screens a lifecycle-aware handle on the app's database and deletes saved orders and saved
 * order items by id through their DAO classes. The constructor fetches the database once from the
 * application, and every later call reuses it.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import dao.SavedOrderDao;
import dao.SavedOrderItemDao;

import entity.SavedOrder;

import java.util.List;

public class DatabaseViewModel extends AndroidViewModel {
    private AppDatabase database;
    private final MutableLiveData<List<SavedOrder>> orderLiveData = new MutableLiveData<>();

    public DatabaseViewModel(Application application) {
        super(application);
        // Needs the application to be a DalveNoApplication. Any other Application fails here
        // with a ClassCastException.
        DalveNoApplication app = (DalveNoApplication) application;
        database = app.getDatabase();
    }

    public void deleteSavedOrders(List<Long> ids) {
        // Each delete asks the DAO class for its instance, passing the database stored in this
        // view model.
        SavedOrderDao.getInstance(database).delete(ids);
    }

    public void deleteSavedOrderItems(List<Long> ids) {
        SavedOrderItemDao.getInstance(database).delete(ids);
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
