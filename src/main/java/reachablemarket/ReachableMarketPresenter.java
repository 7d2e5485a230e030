/*
 * Fetches the reachable-market list from the microservice and reports it to a ResultListener.
 * execute builds the call from ApiClientFactory's default service, shows progress, registers the
 * call with addCall and enqueues it. onSuccess hands the body to handleReachableMarkets, which
 * checks it and sends the list. onFailure, and any failed check, send an EmptyResult instead.
 * Every outcome carries requestId, so the listener can tell this presenter's results from others.
 */
package reachablemarket;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.microservice.SyncReachableMarketDto;
import com.dalveno.generic.response.ReachableMarketsListResponse;
import com.dalveno.generic.response.ReachableMarketsListResponseData;
import com.dalveno.redmin.R;

import api.ReachableMarketApi;

import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

/**
 * Data presenter for reachable markets list
 *
 */
public class ReachableMarketPresenter extends BaseTask {

  /**
   * Stable per class name, and also carried on the empty result sent after a failure.
   */
  public static Integer requestId = ReachableMarketPresenter.class.getName().hashCode();

  /**
   * Basic constructor
   *
   * @param context context
   * @param listener result listener reference
   */
  public ReachableMarketPresenter(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Uses the microservice client with no search criteria. The spinner is always shown and is
   * hidden in both callbacks.
   */
  @Override
  public void execute() {
    // The call is built before showProgress, so an exception while creating the service leaves no
    // spinner showing.
    Call<ReachableMarketsListResponse> call =
        ApiClientFactory.createDefaultService(context)
            .create(ReachableMarketApi.class)
            .getReachableMarkets();
    showProgress();
    addCall(call);
    call.enqueue(
        new ApiCallback<ReachableMarketsListResponse>(context) {
          @Override
          public void onFailure(Throwable t) {
            hideProgress();
            hideProgress();
            // Network or call failures still produce one EmptyResult for a non-null listener. No
            // dialog is shown on this path.
            if (listener != null) {
              listener.onResult(
                  new ResultEvent(new EmptyResult(), requestId));
            }
          }

          @Override
          public void onSuccess(Response<ReachableMarketsListResponse> response) {
            hideProgress();
            // body() may be null. A null body ends in the catch, either inside checkResponse or
            // when getData is called on it, so the listener still gets EmptyResult.
            handleReachableMarkets(response.body());
          }
        });
  }

  /**
   * Handle reachable markets response
   *
   * @param response API response
   */
  private void handleReachableMarkets(ReachableMarketsListResponse response) {
    // Null data or a null list is treated as a failure. An empty list reaches the listener
    // unchanged.
    try {
      checkResponse(response);
      ReachableMarketsListResponseData data = response.getData();
      if (data == null) {
        throw new MissingFieldException(errorContext, "Data");
      }
      List<SyncReachableMarketDto> list = data.getList();
      if (list == null) {
        throw new MissingFieldException(errorContext, "List");
      }
      if (listener != null) {
        // The list itself is the result object, so the listener must cast it to a List of
        // SyncReachableMarketDto when requestId matches. It must also accept EmptyResult under the
        // same id.
        listener.onResult(new ResultEvent(list, requestId));
      }
    } catch (Exception e) {
      // Any exception, including from checkResponse, shows its message in an error dialog, and the
      // listener gets EmptyResult instead of a list.
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult(new ResultEvent(new EmptyResult(), requestId));
      }
    }
  }
}
