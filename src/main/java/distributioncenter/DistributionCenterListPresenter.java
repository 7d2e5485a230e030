/*
 * Fetches the active distribution centers, sorted by name ascending and limited to the first page
 * of 200, and reports them to the listener tagged with requestId. execute builds the criteria,
 * optionally shows progress, and enqueues the call. The callback hides progress and either reports
 * an EmptyResult on failure or passes the body to handleDistributionCenters. That method reports
 * either the list or an EmptyResult.
 */
package distributioncenter;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.dto.DistributionCenterDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributionCenterListResponse;
import com.dalveno.generic.response.DistributionCenterListResponseData;
import com.dalveno.redmin.R;

import api.DistributionCenterApi;

import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

/**
 * Presenter for the list of active distribution centers
 *
 */
public class DistributionCenterListPresenter extends BaseTask {

  /**
   * Only when true does execute show a progress indicator before enqueuing the request.
   */
  private boolean showLoading;
  /**
   * Derived from the class name hash so listeners can tell this task's events apart from other
   * tasks'.
   */
  public static Integer requestId = DistributionCenterListPresenter.class.getName().hashCode();

  public DistributionCenterListPresenter(Context context, ResultListener listener) {
    super(context, listener);
  }

  @Override
  public void execute() {
    Retrofit client = ApiClientFactory.createBizService(context);

    SearchCriteriaDTO criteria = new SearchCriteriaDTO();
    criteria.setActive(true);
    criteria.setSortBy("Name");
    criteria.setSortOrder("asc");
    // Page 0 with 200 records per page means any centers beyond the first 200 by name are not
    // returned.
    criteria.setPageNumber(0);
    criteria.setRecordsPerPage(200);

    Call<DistributionCenterListResponse> call =
        client.create(DistributionCenterApi.class).getDistributionCenters(criteria);
    if (showLoading) {
      showProgress();
    }
    addCall(call);
    call.enqueue(new ApiCallback<DistributionCenterListResponse>(context) {
      @Override
      public void onFailure(Throwable e) {
        // On transport failure no dialog is shown here; the listener just receives an EmptyResult
        // under the same requestId.
        hideProgress();
        if (listener != null) {
          listener.onResult(
              new ResultEvent(new EmptyResult(), requestId));
        }
      }

      @Override
      public void onSuccess(Response<DistributionCenterListResponse> response) {
        hideProgress();
        handleDistributionCenters(response.body());
      }
    });
  }

  /**
   * Handle list of distribution centers
   *
   * @param response API response
   */
  private void handleDistributionCenters(DistributionCenterListResponse response) {
    // A failed checkResponse, null data or null content all end in the catch. An empty but
    // non-null list is passed on as a normal result.
    try {
      checkResponse(response);
      DistributionCenterListResponseData data = response.getData();
      if (data == null) {
        throw new MissingFieldException(errorContext, "Data");
      }
      List<DistributionCenterDTO> list = data.getContent();
      if (list == null) {
        throw new MissingFieldException(errorContext, "List");
      }
      if (listener != null) {
        listener.onResult(new ResultEvent(list, requestId));
      }
    } catch (Exception e) {
      // The exception message is shown to the user, then an EmptyResult is reported so the
      // listener still gets exactly one event.
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult(new ResultEvent(new EmptyResult(), requestId));
      }
    }
  }
}
