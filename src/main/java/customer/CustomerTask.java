/*
 * Downloads customers through SyncApi and stores them in onData with CustomerDao. The database
 * comes from runWith, which must start the task, and the saved list is then passed on as the
 * result.
 */
package customer;

import android.content.Context;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import api.SyncApi;
import dao.CustomerDao;
import entity.Customer;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the user's customers into the database it is run with. */
public class CustomerTask extends DownloadTask<List<Customer>> {
    public static Integer requestTag = CustomerTask.class.getName().hashCode();
    /**
     * Stays null until runWith sets it, and onData reads it, so calling execute directly gives
     * CustomerDao no database.
     */
    private AppDatabase database;

    public CustomerTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getCustomers);
        setShowProgress(false);
    }

    public void runWith(AppDatabase database) {
        this.database = database;
        execute();
    }

    @Override
    protected Object onData(List<Customer> data) {
        // saveAll replaces rows that share an id but keeps local customers absent from the
        // download; the same list is returned as the result.
        CustomerDao.getInstance(database).saveAll(data);
        return data;
    }
}
