/*
 * Fetches the product list through SyncApi::getProducts. When data arrives, onData saves it with
 * ProductDao into the database given to runWith, then returns that same list as the result.
 */
package product;

import android.content.Context;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import api.SyncApi;
import dao.ProductDao;
import entity.Product;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the products into the database it is run with. */
public class ProductTask extends DownloadTask<List<Product>> {
    public static Integer requestTag = ProductTask.class.getName().hashCode();
    private AppDatabase database;

    public ProductTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getProducts);
        setShowProgress(false);
    }

    /**
     * Call this rather than a bare execute, because onData reads database and would get null if it
     * was never set.
     */
    public void runWith(AppDatabase database) {
        this.database = database;
        execute();
    }

    @Override
    protected Object onData(List<Product> data) {
        ProductDao.getInstance(database).saveAll(data);
        return data;
    }
}
