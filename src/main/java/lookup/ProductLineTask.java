/*
 * A DownloadTask whose call needs search criteria. executeWith stores them and starts the task,
 * and the overridden request reads them when DownloadTask asks for the call. That is why null is
 * passed to the superclass in place of a request function.
 */
package lookup;

import android.content.Context;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DataResponse;

import java.util.List;

import api.SyncApi;
import entity.ProductLine;
import retrofit2.Call;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the product lines that match the criteria. */
public class ProductLineTask extends DownloadTask<List<ProductLine>> {
    public static Integer requestTag = ProductLineTask.class.getName().hashCode();
    /**
     * Must be set before execute runs, which executeWith ensures. Calling execute directly sends
     * the last criteria stored, or null.
     */
    private SearchCriteriaDTO criteria;

    public ProductLineTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, null);
    }

    public void executeWith(SearchCriteriaDTO criteria) {
        this.criteria = criteria;
        execute();
    }

    @Override
    protected Call<DataResponse<List<ProductLine>>> request(SyncApi api) {
        return api.getProductLines(criteria);
    }
}
