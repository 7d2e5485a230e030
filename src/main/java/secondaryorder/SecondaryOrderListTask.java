/*
 * Builds the secondary-order search itself instead of using a fixed SyncApi method reference, so
 * the constructor passes null for that reference. request assembles a SearchCriteriaDTO from the
 * sort fields and the optional date filter, then calls getSecondaryOrders. The setters only take
 * effect if they run before request is invoked, because the fields are read at that point.
 */
package secondaryorder;

import android.content.Context;

import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DataResponse;

import java.util.List;

import api.SyncApi;
import filter.DateRangeFilter;
import retrofit2.Call;
import task.DownloadTask;
import task.ResultListener;
import util.DateUtils;

/** Downloads the user's secondary orders of the filter's dates, in the order asked for. */
public class SecondaryOrderListTask extends DownloadTask<List<SecondaryOrderDTO>> {
    public static Integer requestTag = SecondaryOrderListTask.class.getName().hashCode();
    private String sortOrder;
    private String sortBy;
    private DateRangeFilter filter;

    public SecondaryOrderListTask(Context context, ResultListener listener) {
        // No API method reference is given; this class supplies its call by overriding request.
        super(context, listener, requestTag, null);
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setFilter(DateRangeFilter filter) {
        this.filter = filter;
    }

    @Override
    protected Call<DataResponse<List<SecondaryOrderDTO>>> request(SyncApi api) {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setSortOrder(sortOrder);
        criteria.setSortBy(sortBy);
        // Without a filter no date bounds are set, so the criteria carry only the sort fields,
        // which may themselves be null.
        if (filter != null) {
            criteria.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            criteria.setToDate(DateUtils.formatDate(filter.getToDate()));
        }
        return api.getSecondaryOrders(criteria);
    }
}
