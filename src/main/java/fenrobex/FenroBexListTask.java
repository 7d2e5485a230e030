package fenrobex;

import android.content.Context;

import com.dalveno.generic.dto.FenroBexDTO;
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
public class FenroBexListTask extends DownloadTask<List<FenroBexDTO>> {
    public static Integer requestTag = FenroBexListTask.class.getName().hashCode();
    private String sortOrder;
    private String sortBy;
    private DateRangeFilter filter;

    public FenroBexListTask(Context context, ResultListener listener) {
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
    protected Call<DataResponse<List<FenroBexDTO>>> request(SyncApi api) {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setSortOrder(sortOrder);
        criteria.setSortBy(sortBy);
        if (filter != null) {
            criteria.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            criteria.setToDate(DateUtils.formatDate(filter.getToDate()));
        }
        return api.getSecondaryOrders(criteria);
    }
}
